/*
 * Extends BaseData with a list of SearchUser entries; the field stays null until setData assigns a
 * list.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class SearchUserWrapper extends BaseData {

	public ArrayList<SearchUser> getData() {
		return data;
	}

	public void setData(ArrayList<SearchUser> data) {
		this.data = data;
	}

	ArrayList<SearchUser> data;

}
