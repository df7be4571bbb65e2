/*
 * Extends BasePageData with a list of Demand entries; the field stays null until setData assigns a
 * list.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class DemandWrapper extends BasePageData {

	public ArrayList<Demand> getData() {
		return data;
	}

	public void setData(ArrayList<Demand> data) {
		this.data = data;
	}

	ArrayList<Demand> data;

}
