/*
 * Extends BaseData with a list of MyDemand entries; the field stays null until setData assigns a
 * list.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class MyDemandWrapper extends BaseData {

	public ArrayList<MyDemand> getData() {
		return data;
	}

	public void setData(ArrayList<MyDemand> data) {
		this.data = data;
	}

	ArrayList<MyDemand> data;

}
