/*
 * Extends BaseData with one PayResponse payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

public class PayResponseWrapper extends BaseData {

	public PayResponse getData() {
		return data;
	}

	public void setData(PayResponse data) {
		this.data = data;
	}

	PayResponse data;
}
