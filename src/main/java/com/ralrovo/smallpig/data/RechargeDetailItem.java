/*
 * One line of a recharge history: creation time, trade fee, an operation label and a title. All
 * four are stored as Strings exactly as given, with no parsing or formatting.
 */
package com.ralrovo.smallpig.data;

public class RechargeDetailItem {
	private String createTime;
	/**
	 * Kept as a String, so any arithmetic on the fee needs the caller to parse it first.
	 */
	private String tradeFee;
	private String blOperate;
	private String title;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getTradeFee() {
		return tradeFee;
	}
	public void setTradeFee(String tradeFee) {
		this.tradeFee = tradeFee;
	}
	public String getBlOperate() {
		return blOperate;
	}
	public void setBlOperate(String blOperate) {
		this.blOperate = blOperate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
}
