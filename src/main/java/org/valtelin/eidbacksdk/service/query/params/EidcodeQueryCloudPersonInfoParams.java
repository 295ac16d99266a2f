/*
 * Mutable request bean with three strings: version, eidcode and photoType. Each is read and
 * written only through its getter and setter, starts as null, and has no default, check or link to
 * the others.
 */
package org.valtelin.eidbacksdk.service.query.params;

public class EidcodeQueryCloudPersonInfoParams {
	private String version;
	private String eidcode;
	private String photoType;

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
	public String getPhotoType() {
		return photoType;
	}
	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}

}
