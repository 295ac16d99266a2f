/*
 * Request bean for the newer eidcode request. It carries the full identity-document fields (name,
 * ID number and type, address, validity begin and end, issuing organisation, birth, nation,
 * gender), a Base64 photo ciphertext, and the version, appId, xId and checkedType settings. Every
 * field is a string and stays null until set.
 */
package org.valtelin.eidbacksdk.service.query.params;

/**
 * 获取eid码（新版）请求参数
 */
public class EidCodeforCloudParams {
	private String version;
	private String name;
	/**
	 * Named idNum with a capital N, unlike the idnum of EidCodeforAppParams; only case-blind
	 * matching such as JsonUtil's treats the two alike.
	 */
	private String idNum;
	private String address;
	/**
	 * beginTime and endTime are plain strings; nothing here checks their format or order.
	 */
	private String beginTime;
	private String endTime;
	private String issueOrg;
	private String birth;
	private String nation;
	private String gender;
	/**
	 * Stored exactly as given; this bean neither encodes nor checks it.
	 */
	private String photoCipherB64;
	private String appId;
	private String xId;
	private String checkedType;
	private String idType;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getIssueOrg() {
		return issueOrg;
	}

	public void setIssueOrg(String issueOrg) {
		this.issueOrg = issueOrg;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhotoCipherB64() {
		return photoCipherB64;
	}

	public void setPhotoCipherB64(String photoCipherB64) {
		this.photoCipherB64 = photoCipherB64;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * As in EidCodeforAppParams, getxId and setxId give a bean property named xId.
	 */
	public String getxId() {
		return xId;
	}

	public void setxId(String xId) {
		this.xId = xId;
	}

	public String getCheckedType() {
		return checkedType;
	}

	public void setCheckedType(String checkedType) {
		this.checkedType = checkedType;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}
}
