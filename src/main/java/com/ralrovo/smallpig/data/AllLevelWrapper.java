/*
 * Extends BaseData with a list of Level entries as its payload; getData returns the stored list
 * itself, or null if none was set.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class AllLevelWrapper extends BaseData {

	public ArrayList<Level> getData() {
		return data;
	}

	public void setData(ArrayList<Level> data) {
		this.data = data;
	}

	ArrayList<Level> data;

}
