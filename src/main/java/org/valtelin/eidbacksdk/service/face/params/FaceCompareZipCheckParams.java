/*
 * Plain holder for a face comparison request that sends a zip-related face string instead of a
 * face image: a version string, an idcarrier string and the face string, filled through the
 * two-argument constructor or setters.
 */
package org.valtelin.eidbacksdk.service.face.params;

public class FaceCompareZipCheckParams {
	
	private String version;
	
	private String idcarrierB64;
	
	private String faceImgHashZipB64;

	public FaceCompareZipCheckParams() {
	}

	/**
	 * Leaves version null, so a caller that needs one must call setVersion after construction.
	 */
	public FaceCompareZipCheckParams(String idcarrierB64, String faceImgHashZipB64) {
		super();
		this.idcarrierB64 = idcarrierB64;
		this.faceImgHashZipB64 = faceImgHashZipB64;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIdcarrierB64() {
		return idcarrierB64;
	}

	public void setIdcarrierB64(String idcarrierB64) {
		this.idcarrierB64 = idcarrierB64;
	}

	public String getFaceImgHashZipB64() {
		return faceImgHashZipB64;
	}

	public void setFaceImgHashZipB64(String faceImgHashZipB64) {
		this.faceImgHashZipB64 = faceImgHashZipB64;
	}
	
	

}
