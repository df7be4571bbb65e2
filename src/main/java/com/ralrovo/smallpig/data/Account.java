/*
 * Holds a user's account summary: mobile number, avatar image, nickname, total fee as text, and a
 * list of account items, each read and written through its own getter and setter pair.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class Account {

    /**
     * Starts with a fixed default rather than null, so getMobile returns that value until
     * setMobile replaces it.
     */
    String mobile = "13800000000";

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public ArrayList<AccountItem> getAccounts() {
		return accounts;
	}

	public void setAccounts(ArrayList<AccountItem> accounts) {
		this.accounts = accounts;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	/**
	 * Stays null until setAccounts is called, so code that iterates getAccounts must handle null.
	 */
	ArrayList<AccountItem> accounts;
	private String headImg;
	private String nickName;
	private String totalFee;
	
}
