/*
 * Holds the result code of the hash-zip face comparison, such as "019" for R2=103.
 */
package org.valtelin.eidbacksdk.service.face.result;

/**
 * 面像hashzip比对结果
 */
public class FaceCompareZipCheckResult {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
