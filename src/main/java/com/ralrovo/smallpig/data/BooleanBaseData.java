/*
 * Extends BaseData with a primitive boolean payload, so isData returns false until setData stores
 * true.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class BooleanBaseData extends BaseData {

	public boolean isData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}

	boolean data;

}
