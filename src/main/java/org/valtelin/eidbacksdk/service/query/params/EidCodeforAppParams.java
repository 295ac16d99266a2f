/*
 * Plain request bean for an eidcode query: the person's name, ID type and number, plus appId, xId
 * and checkedType, each a string that stays null until set.
 */
package org.valtelin.eidbacksdk.service.query.params;

/**
 * 一证通查询eid码请求参数
 */
public class EidCodeforAppParams {
	private String name;
	private String idtype;
	private String idnum;
	private String appId;
	private String xId;
	private String checkedType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * The lowercase x in getxId and setxId makes bean introspection see a property named xId.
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
}
