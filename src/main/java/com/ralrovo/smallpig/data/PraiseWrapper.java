/*
 * Extends BaseData with a plain String payload that stays null until setData is called.
 */
package com.ralrovo.smallpig.data;

public class PraiseWrapper extends BaseData {

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	String data;

}
