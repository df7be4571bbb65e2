/*
 * Extends BaseData with a single Lucrative payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class LucrativeSimpleWrapper extends BaseData {

	public Lucrative getData() {
		return data;
	}

	public void setData(Lucrative data) {
		this.data = data;
	}

	Lucrative data;

}
