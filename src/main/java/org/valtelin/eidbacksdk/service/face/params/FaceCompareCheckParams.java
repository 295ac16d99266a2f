/*
 * Plain holder for a face comparison request: a version string and two strings for the idcarrier
 * and the face image, filled through the two-argument constructor or the setters and read back
 * through the getters.
 */
package org.valtelin.eidbacksdk.service.face.params;

public class FaceCompareCheckParams {

	private String version;
	
	private String idcarrierB64;
	
	private String faceImgB64;

	public FaceCompareCheckParams() {
	}

	/**
	 * Leaves version null, so a caller that needs one must call setVersion afterwards.
	 */
	public FaceCompareCheckParams(String idcarrierB64, String faceImgB64) {
		super();
		this.idcarrierB64 = idcarrierB64;
		this.faceImgB64 = faceImgB64;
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

	public String getFaceImgB64() {
		return faceImgB64;
	}

	public void setFaceImgB64(String faceImgB64) {
		this.faceImgB64 = faceImgB64;
	}
	
	
	
}
