/*
 * Extends BasePageData with a single Privacy payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class PrivacyWrapper extends BasePageData {

	public Privacy getData() {
		return data;
	}

	public void setData(Privacy data) {
		this.data = data;
	}

	Privacy data;

}
