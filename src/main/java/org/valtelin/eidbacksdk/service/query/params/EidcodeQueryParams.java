/*
 * Request bean for the eidcode query by name, ID type and number. The example fills it with idtype
 * "01" before passing it to EidcodeQueryService.
 */
package org.valtelin.eidbacksdk.service.query.params;

/**
 * 获取eidcode请求参数
 */
public class EidcodeQueryParams {
	private String name;
	private String idtype;
	private String idnum;
	/**
	 * Defaults to false, so extension info is asked for only when a caller sets it, as the example
	 * does.
	 */
	private boolean returnExtensionInfo = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public boolean isReturnExtensionInfo() {
		return returnExtensionInfo;
	}

	public void setReturnExtensionInfo(boolean returnExtensionInfo) {
		this.returnExtensionInfo = returnExtensionInfo;
	}
}
