/*
 * Extends BaseData with a single Account payload, which stays null until setData assigns one.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class AccountWrapper extends BaseData {

	public Account getData() {
		return data;
	}

	public void setData(Account data) {
		this.data = data;
	}

	Account data;

}
