/*
 * Extends BaseData with a single ReservationData payload, which stays null until setData assigns
 * it.
 */
package com.ralrovo.smallpig.data;

public class ReservationWrapper extends BaseData {

	public ReservationData getData() {
		return data;
	}

	public void setData(ReservationData data) {
		this.data = data;
	}

	ReservationData data;

}
