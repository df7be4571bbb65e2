/*
 * Serializable record of a user attached to a demand: a deal flag, a user code, a demand id, a
 * record id, and three separate image strings. Each field has its own getter and setter, and
 * nothing is derived from any other field.
 */
package com.ralrovo.smallpig.data;

import java.io.Serializable;

public class MyDemandUser implements Serializable {

	private String dealFlag;

	private String userCode;

	/**
	 * hranImg, headImg and heanImg are distinct fields, so writing one through its setter leaves
	 * the other two unchanged and still null if never set.
	 */
	private String hranImg;
	String headImg;
	String heanImg;

	public String getHeanImg() {
		return heanImg;
	}

	public void setHeanImg(String heanImg) {
		this.heanImg = heanImg;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getDealFlag() {
		return dealFlag;
	}

	public void setDealFlag(String dealFlag) {
		this.dealFlag = dealFlag;
	}

	public String getHranImg() {
		return hranImg;
	}

	public void setHranImg(String hranImg) {
		this.hranImg = hranImg;
	}

	public int getDemandId() {
		return demandId;
	}

	public void setDemandId(int demandId) {
		this.demandId = demandId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Primitive ints, so both read 0 until set, never null.
	 */
	private int demandId;
	private int id;

}
