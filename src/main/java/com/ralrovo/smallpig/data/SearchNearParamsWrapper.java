/*
 * Extends BaseData with one SearchNearParams payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class SearchNearParamsWrapper extends BaseData {

	public SearchNearParams getData() {
		return data;
	}

	public void setData(SearchNearParams data) {
		this.data = data;
	}

	SearchNearParams data;

}
