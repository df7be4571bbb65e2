/*
 * Pairs a skill code and skill value with the list of ChoiceUser entries in that group. All three
 * fields are independent and start null.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class ChoiceSkillGroup {
	
	private String skillCode;
	private String skillValue;
	
	
	
	/**
	 * getUserList hands back this stored list itself, so changes a caller makes to it show up in
	 * the group.
	 */
	ArrayList<ChoiceUser> userList;
	
	public ArrayList<ChoiceUser> getUserList() {
		return userList;
	}
	public void setUserList(ArrayList<ChoiceUser> userList) {
		this.userList = userList;
	}
	public String getSkillCode() {
		return skillCode;
	}
	public void setSkillCode(String skillCode) {
		this.skillCode = skillCode;
	}
	public String getSkillValue() {
		return skillValue;
	}
	public void setSkillValue(String skillValue) {
		this.skillValue = skillValue;
	}

}
