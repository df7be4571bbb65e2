/*
 * Extends BaseData with a list of Bail entries; getData returns the stored list itself, or null
 * before setData.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class BailWrapper extends BaseData {

	public ArrayList<Bail> getData() {
		return data;
	}

	public void setData(ArrayList<Bail> data) {
		this.data = data;
	}

	ArrayList<Bail> data;

}
