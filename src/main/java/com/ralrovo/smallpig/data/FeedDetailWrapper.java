/*
 * Extends BaseData with one Feed payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class FeedDetailWrapper extends BaseData {

	public Feed getData() {
		return data;
	}

	public void setData(Feed data) {
		this.data = data;
	}

	Feed data;

}
