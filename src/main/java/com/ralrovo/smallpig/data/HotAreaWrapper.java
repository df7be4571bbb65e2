/*
 * Extends BasePageData with a list of AreaItem entries, the same element type that Area groups
 * under firstspell.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class HotAreaWrapper extends BasePageData {

	public ArrayList<AreaItem> getData() {
		return data;
	}

	public void setData(ArrayList<AreaItem> data) {
		this.data = data;
	}

	ArrayList<AreaItem> data;

}
