/*
 * Extends BaseData with a list of CategoryBySkill entries; the field stays null until setData
 * assigns a list.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class CategoryBySkillWrapper extends BaseData {
	ArrayList<CategoryBySkill> data;

	public ArrayList<CategoryBySkill> getData() {
		return data;
	}

	public void setData(ArrayList<CategoryBySkill> data) {
		this.data = data;
	}


}
