/*
 * Extends BaseData with a list of Recharge options; getData returns the stored list itself, or
 * null before setData.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * 公共接口数据包装类
 */
public class RechargeWrapper extends BaseData {

	public ArrayList<Recharge> getData() {
		return data;
	}

	public void setData(ArrayList<Recharge> data) {
		this.data = data;
	}

	ArrayList<Recharge>  data;

}
