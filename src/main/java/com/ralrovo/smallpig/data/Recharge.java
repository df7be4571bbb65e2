/*
 * Describes one recharge option: an id, recharge and present fees, a percent and status kept as
 * text, and a selection flag that is kept apart from the other fields.
 */
package com.ralrovo.smallpig.data;

public class Recharge {
	private int id;
	/**
	 * rechargeFee and presentFee are primitive doubles that read 0.0 until set, while percent is
	 * kept as text exactly as given.
	 */
	private double rechargeFee;
	private String percent;
	private double presentFee;
	private String status;
	
	/**
	 * Read by isSelect() and written by setSelect(boolean), following the boolean property naming
	 * pattern; it starts false, so no option is selected until setSelect(true) is called.
	 */
	boolean isSelect;
	
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	
	public double getRechargeFee() {
		return rechargeFee;
	}
	public void setRechargeFee(double rechargeFee) {
		this.rechargeFee = rechargeFee;
	}
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public double getPresentFee() {
		return presentFee;
	}
	public void setPresentFee(double presentFee) {
		this.presentFee = presentFee;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	
	
}
