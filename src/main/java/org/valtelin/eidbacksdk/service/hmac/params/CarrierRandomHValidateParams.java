/*
 * Carries the inputs for a carrier validation request: version, idcarrier, data to sign,
 * signature, its algorithm and a flag asking for hash salts. The setters do no validation, and the
 * service reads every field when it builds the request.
 */
package org.valtelin.eidbacksdk.service.hmac.params;

import org.valtelin.eidbacksdk.constants.EEidSignAlgorithm;

public class CarrierRandomHValidateParams {
	
	/**
	 * 接口版本号
	 */
	private String version;

	/**
	 * 身份凭证信息
	 */
	private String idcarrier;
	
	/**
	 * 待签名数据
	 */
	private String dataToSign;
	
	/**
	 * 用户身份凭证签名数据
	 */
	private String eidSign;
	
	/**
	 * eidSign对应的签名算法
	 */
	private EEidSignAlgorithm eidSignAlgorithm;
	
	/**
	 * 是否要求返回hash信息
	 */
	private boolean returnHash = false;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIdcarrier() {
		return idcarrier;
	}

	public void setIdcarrier(String idcarrier) {
		this.idcarrier = idcarrier;
	}

	public String getDataToSign() {
		return dataToSign;
	}

	public void setDataToSign(String dataToSign) {
		this.dataToSign = dataToSign;
	}

	public String getEidSign() {
		return eidSign;
	}

	public void setEidSign(String eidSign) {
		this.eidSign = eidSign;
	}

	/**
	 * Must be set before the request is built, since the service calls getIndex() on it without a
	 * null check.
	 */
	public EEidSignAlgorithm getEidSignAlgorithm() {
		return eidSignAlgorithm;
	}

	public void setEidSignAlgorithm(EEidSignAlgorithm eidSignAlgorithm) {
		this.eidSignAlgorithm = eidSignAlgorithm;
	}

	/**
	 * When true, the service adds D99=1 to the request and the reply may carry sm3 salts. It
	 * defaults to false.
	 */
	public boolean isReturnHash() {
		return returnHash;
	}

	public void setReturnHash(boolean returnHash) {
		this.returnHash = returnHash;
	}
	
	
}
