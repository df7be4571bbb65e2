/*
 * Extends BaseData with a primitive int payload that reads 0 until setData is called.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class Count extends BaseData {

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

	int data;

}
