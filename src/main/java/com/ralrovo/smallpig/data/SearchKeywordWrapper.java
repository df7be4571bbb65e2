/*
 * Extends BaseData with one SearchKeyword payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class SearchKeywordWrapper extends BaseData {

	public SearchKeyword getData() {
		return data;
	}

	public void setData(SearchKeyword data) {
		this.data = data;
	}

	SearchKeyword data;

}
