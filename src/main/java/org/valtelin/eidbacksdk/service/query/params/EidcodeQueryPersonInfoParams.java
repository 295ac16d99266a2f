/*
 * Plain bean with two string fields reached only through getters and setters; nothing validates or
 * defaults them, so an unset field stays null.
 */
package org.valtelin.eidbacksdk.service.query.params;

/*
 * 根据eidcode查询PersonInfo请求参数
 */
public class EidcodeQueryPersonInfoParams {
	/**
	 * 版本
	 */
	private String version;
	/**
	 * eidcode
	 */
	private String eidcode;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEidcode() {
		return eidcode;
	}

	public void setEidcode(String eidcode) {
		this.eidcode = eidcode;
	}

	
}
