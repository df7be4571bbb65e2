/*
 * Extends BasePageData rather than BaseData, and carries a list of CommendByHobby entries that
 * stays null until setData assigns one.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class CommendByHobbyWrapper extends BasePageData {

	public ArrayList<CommendByHobby> getData() {
		return data;
	}

	public void setData(ArrayList<CommendByHobby> data) {
		this.data = data;
	}

	ArrayList<CommendByHobby> data;

}
