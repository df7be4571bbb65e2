/*
 * Extends BasePageData with a list of HotSelection entries; the field stays null until setData
 * assigns a list.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class HotSelectionWrapper extends BasePageData {

	public ArrayList<HotSelection> getData() {
		return data;
	}

	public void setData(ArrayList<HotSelection> data) {
		this.data = data;
	}

	ArrayList<HotSelection> data;

}
