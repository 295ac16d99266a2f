/*
 * Carries the outcome of verifying a signature against a certificate: a result code, the holder's
 * name, ID number and type, the public certificate, eidcode, carrier number and three SM3 salts.
 * In the service test the reply's D11, D12 and D15 fill name, idnum and eidcode, and a D99 of
 * "a_b_c" gives the salts a, b and c in field order.
 */
package org.valtelin.eidbacksdk.service.pki.result;

/**
 * 证书验签结果
 */
public class CertHomeVerifySignResult {
	/**
	 * "000" for R1=1; R2 codes are mapped, for example 01 to "004" and 98 to "001", and anything
	 * unknown gives "002".
	 */
	private String result;
	private String name;
	private String idnum;
	private String idtype;
	private String publicCert;
	private String eidcode;
	private String carrierNumber;
	private String sm3NameIdSalt;
	private String sm3NameSalt;
	private String sm3IdSalt;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getPublicCert() {
		return publicCert;
	}

	public void setPublicCert(String publicCert) {
		this.publicCert = publicCert;
	}

	public String getEidcode() {
		return eidcode;
	}

	public void setEidcode(String eidcode) {
		this.eidcode = eidcode;
	}

	public String getCarrierNumber() {
		return carrierNumber;
	}

	public void setCarrierNumber(String carrierNumber) {
		this.carrierNumber = carrierNumber;
	}

	public String getSm3NameIdSalt() {
		return sm3NameIdSalt;
	}

	public void setSm3NameIdSalt(String sm3NameIdSalt) {
		this.sm3NameIdSalt = sm3NameIdSalt;
	}

	public String getSm3NameSalt() {
		return sm3NameSalt;
	}

	public void setSm3NameSalt(String sm3NameSalt) {
		this.sm3NameSalt = sm3NameSalt;
	}

	public String getSm3IdSalt() {
		return sm3IdSalt;
	}

	public void setSm3IdSalt(String sm3IdSalt) {
		this.sm3IdSalt = sm3IdSalt;
	}
}
