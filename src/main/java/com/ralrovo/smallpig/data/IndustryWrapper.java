/*
 * Extends BaseData with a list of Industry entries. Unlike the other wrappers here, the field is
 * public, so code can read or replace it without the accessors.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class IndustryWrapper extends BaseData {

	public ArrayList<Industry> getData() {
		return data;
	}

	public void setData(ArrayList<Industry> data) {
		this.data = data;
	}

	public ArrayList<Industry> data;

}
