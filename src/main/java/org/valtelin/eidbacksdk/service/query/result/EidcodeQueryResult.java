/*
 * Reply bean for an eidcode lookup. It holds the result string, the eidcode, how it was generated,
 * the bound ID count, the PersonInfo state, the activation flag and the phone. Every field is a
 * String with a plain getter and setter, so this class does no parsing or typing of values.
 */
package org.valtelin.eidbacksdk.service.query.result;

public class EidcodeQueryResult {
	/**
	 * 不为空是错误
	 */
	private String result;

	/**
	 * eidcode
	 */
	private String eidcode;

	/**
	 * eidcode生成类型
	 */
	private String genEidcodeType;

	/**
	 * eidcode已绑定的电子ID数量
	 */
	private String bindedEidCount;

	/**
	 * eidcode对应的PersonInfo状态
	 */
	private String personInfoState;

	/**
	 * 是否已激活
	 */
	private String eidActivated;

	/**
	 * 绑定的手机号
	 */
	private String phone;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getEidcode() {
		return eidcode;
	}

	public void setEidcode(String eidcode) {
		this.eidcode = eidcode;
	}

	public String getGenEidcodeType() {
		return genEidcodeType;
	}

	public void setGenEidcodeType(String genEidcodeType) {
		this.genEidcodeType = genEidcodeType;
	}

	/**
	 * The count is kept as a String, so callers must parse it themselves and handle null or
	 * non-numeric text.
	 */
	public String getBindedEidCount() {
		return bindedEidCount;
	}

	public void setBindedEidCount(String bindedEidCount) {
		this.bindedEidCount = bindedEidCount;
	}

	public String getPersonInfoState() {
		return personInfoState;
	}

	public void setPersonInfoState(String personInfoState) {
		this.personInfoState = personInfoState;
	}

	/**
	 * The activation state is a String rather than a boolean, so no true/false conversion happens
	 * here.
	 */
	public String getEidActivated() {
		return eidActivated;
	}

	public void setEidActivated(String eidActivated) {
		this.eidActivated = eidActivated;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
