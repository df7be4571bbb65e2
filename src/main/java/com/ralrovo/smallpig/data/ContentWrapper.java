/*
 * Extends BasePageData with a single Content payload, which stays null until setData assigns one.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class ContentWrapper extends BasePageData {

	public Content getData() {
		return data;
	}

	public void setData(Content data) {
		this.data = data;
	}

	Content data;

}
