/*
 * Extends BasePageData with a single LucrativeDetail payload, which stays null until setData
 * assigns it.
 */
package com.ralrovo.smallpig.data;

public class LucrativeDetailWrapper extends BasePageData {

	public LucrativeDetail getData() {
		return data;
	}

	public void setData(LucrativeDetail data) {
		this.data = data;
	}

	LucrativeDetail data;

}
