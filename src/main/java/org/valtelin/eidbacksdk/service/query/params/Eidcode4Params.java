/*
 * Holds just the ID number and name for an eidcode lookup by those two fields; no ID type is
 * carried.
 */
package org.valtelin.eidbacksdk.service.query.params;

/**
 * 通过身份证号与姓名查询eidcode请求参数
 */
public class Eidcode4Params {
	private String idnum;
	private String name;

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
