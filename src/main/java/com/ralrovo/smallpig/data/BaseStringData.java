/*
 * Extends BaseData with a plain String payload that stays null until setData is called.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class BaseStringData extends BaseData {

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	String data;

}
