/*
 * Extends BaseData with a list of ChoiceSkillGroup entries; the field stays null until setData
 * assigns a list, and the getter returns it directly.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class ChoiceSkillGroupWrapper extends BaseData {

	public ArrayList<ChoiceSkillGroup> getData() {
		return data;
	}

	public void setData(ArrayList<ChoiceSkillGroup> data) {
		this.data = data;
	}

	ArrayList<ChoiceSkillGroup> data;

}
