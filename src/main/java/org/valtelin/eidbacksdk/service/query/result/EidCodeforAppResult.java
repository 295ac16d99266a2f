/*
 * Reply bean of three strings with plain accessors. Check result first, because eidcode and
 * eidcodeType carry meaning only when result is empty.
 */
package org.valtelin.eidbacksdk.service.query.result;

public class EidCodeforAppResult {
	/*
	 * 不为空是错误
	 */
	private String result;
	/*
	 * eidcode或eidcode加密
	 */
	private String eidcode;
	/*
	 * eidcode类型
	 */
	private String eidcodeType;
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
	public String getEidcodeType() {
		return eidcodeType;
	}
	public void setEidcodeType(String eidcodeType) {
		this.eidcodeType = eidcodeType;
	}

}
