/*
 * Extends BasePageData with a list of Lucrative entries; getData returns the stored list itself,
 * or null before setData.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class LucrativeWrapper extends BasePageData {

	public ArrayList<Lucrative> getData() {
		return data;
	}

	public void setData(ArrayList<Lucrative> data) {
		this.data = data;
	}

	ArrayList<Lucrative> data;

}
