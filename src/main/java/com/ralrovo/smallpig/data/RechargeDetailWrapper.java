/*
 * Extends BaseData with one RechargeDetail payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class RechargeDetailWrapper extends BaseData {

	public RechargeDetail getData() {
		return data;
	}

	public void setData(RechargeDetail data) {
		this.data = data;
	}

	RechargeDetail data;

}
