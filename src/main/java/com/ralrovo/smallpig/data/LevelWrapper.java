/*
 * Extends BaseData with one Level payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class LevelWrapper extends BaseData {

	public Level getData() {
		return data;
	}

	public void setData(Level data) {
		this.data = data;
	}

	Level data;

}
