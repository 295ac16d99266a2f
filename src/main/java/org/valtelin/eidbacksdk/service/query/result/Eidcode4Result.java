/*
 * Holds only the result code of the eidcode lookup by ID number and name.
 */
package org.valtelin.eidbacksdk.service.query.result;

/**
 * 通过身份证号与姓名查询eidcode结果
 */
public class Eidcode4Result {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
