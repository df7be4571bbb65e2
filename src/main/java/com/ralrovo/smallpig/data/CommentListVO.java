/*
 * Extends Comment and redeclares mainCode, beCommentedCode and beCommented as its own private
 * fields. Its overriding accessors read and write those new fields, so the Comment fields of the
 * same names are never reached through these calls and stay at their initial null.
 */
package com.ralrovo.smallpig.data;

public class CommentListVO extends Comment{
	@Override
	public String getMainCode() {
		return mainCode;
	}
	@Override
	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	@Override
	public String getBeCommentedCode() {
		return beCommentedCode;
	}
	@Override
	public void setBeCommentedCode(String beCommentedCode) {
		this.beCommentedCode = beCommentedCode;
	}

	private String beCommentedCode;
	@Override
	public String getBeCommented() {
		return beCommented;
	}
	@Override
	public void setBeCommented(String beCommented) {
		this.beCommented = beCommented;
	}

	private String beCommented;
	private String mainCode;
}
