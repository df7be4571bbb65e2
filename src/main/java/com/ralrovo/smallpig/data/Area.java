/*
 * Groups a list of area items under one firstspell value. The list is null until
 * setAreaShowDtoList assigns one, and the getter hands back that stored list directly.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class Area {

	String firstspell;
	public String getFirstspell() {
		return firstspell;
	}
	public void setFirstspell(String firstspell) {
		this.firstspell = firstspell;
	}
	public ArrayList<AreaItem> getAreaShowDtoList() {
		return areaShowDtoList;
	}
	public void setAreaShowDtoList(ArrayList<AreaItem> areaShowDtoList) {
		this.areaShowDtoList = areaShowDtoList;
	}
	ArrayList<AreaItem> areaShowDtoList;
}
