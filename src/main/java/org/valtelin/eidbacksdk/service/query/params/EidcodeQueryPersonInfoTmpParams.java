/*
 * Same two-field shape as the other eidcode request beans: version and eidcode strings with plain
 * accessors, no defaults and no validation.
 */
package org.valtelin.eidbacksdk.service.query.params;

public class EidcodeQueryPersonInfoTmpParams {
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
