/*
 * Extends BaseData with one CertificationId payload, which stays null until setData assigns it.
 */
package com.ralrovo.smallpig.data;

/**
 * 公共接口数据包装类
 */
public class CertificationIdWrapper extends BaseData {

	public CertificationId getData() {
		return data;
	}

	public void setData(CertificationId data) {
		this.data = data;
	}

	CertificationId data;

}
