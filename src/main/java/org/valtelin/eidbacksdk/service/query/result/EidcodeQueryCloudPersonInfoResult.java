/*
 * Carries the identity data returned for an eidcode: a result code, name, ID number and type,
 * address, validity begin and end, issuing organisation, birth, nation, gender and a Base64 photo.
 * It mirrors the identity fields of EidCodeforCloudParams, with photoB64 in the place of the
 * request's photoCipherB64.
 */
package org.valtelin.eidbacksdk.service.query.result;

/**
 * 通过eid码获取用户身份信息结果
 */
public class EidcodeQueryCloudPersonInfoResult {
	/**
	 * Result code string; the other fields stay null unless they are filled from a reply.
	 */
	private String result;
	private String name;
	private String idNum;
	private String address;
	private String beginTime;
	private String endTime;
	private String issueOrg;
	private String birth;
	private String nation;
	private String gender;
	private String idType;
	/**
	 * Kept as Base64 text. ByteUtil.decodeBase64ToBytes turns it into bytes and gives null for
	 * text that is not Base64.
	 */
	private String photoB64;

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

	/**
	 * Begin and end times are free strings; nothing here checks their format or order.
	 */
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

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getPhotoB64() {
		return photoB64;
	}

	public void setPhotoB64(String photoB64) {
		this.photoB64 = photoB64;
	}
}
