/*
 * Holds two privacy switches and a remark. Both switches are primitive booleans that read false
 * until set, so an unset record has both switches off, and the remark stays null.
 */
package com.ralrovo.smallpig.data;

public class Privacy {
	private boolean notReadMe ;
	private boolean notReadOne;
	private String remark ;
	public boolean isNotReadMe() {
		return notReadMe;
	}
	public void setNotReadMe(boolean notReadMe) {
		this.notReadMe = notReadMe;
	}
	public boolean isNotReadOne() {
		return notReadOne;
	}
	public void setNotReadOne(boolean notReadOne) {
		this.notReadOne = notReadOne;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	
	
}
