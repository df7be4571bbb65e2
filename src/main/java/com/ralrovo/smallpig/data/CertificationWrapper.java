/*
 * Extends BaseData with a list of Certification entries; getData returns the stored list itself,
 * or null before setData.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class CertificationWrapper extends BaseData {

	public ArrayList<Certification> getData() {
		return data;
	}

	public void setData(ArrayList<Certification> data) {
		this.data = data;
	}

	ArrayList<Certification> data;

}
