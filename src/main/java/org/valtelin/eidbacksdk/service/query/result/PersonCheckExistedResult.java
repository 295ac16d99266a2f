/*
 * Holds only the result code of a check whether a person exists.
 */
package org.valtelin.eidbacksdk.service.query.result;

/**
 * 人员是否存在查询结果
 */
public class PersonCheckExistedResult {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
