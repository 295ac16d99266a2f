/*
 * Has the same four fields as EidcodeQueryPersonInfoResult: result code, name, ID number and ID
 * type. The two are separate types, so a value of one cannot be passed where the other is
 * expected.
 */
package org.valtelin.eidbacksdk.service.query.result;

/**
 * 根据eidcode查询PersonInfo结果（临时）
 */
public class EidcodeQueryPersonInfoTmpResult {
	private String result;
	private String name;
	private String idNum;
	private String idType;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}
}
