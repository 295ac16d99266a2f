/*
 * Mutable request bean pairing a version string with an eidcode; both fields stay null until their
 * setters run, and nothing validates them.
 */
package org.valtelin.eidbacksdk.service.query.params;

public class EidcodeQueryCarrierParams {
	private String version;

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
