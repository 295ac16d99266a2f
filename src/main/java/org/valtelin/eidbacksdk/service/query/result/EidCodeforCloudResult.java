/*
 * Reply bean with the same three fields as the app variant: result, eidcode and eidcodeType, each
 * a string with a plain getter and setter. A caller reads result before the other two, since a
 * non-empty result marks failure.
 */
package org.valtelin.eidbacksdk.service.query.result;

public class EidCodeforCloudResult {
	private  String result;  // 不为空是错误                                               
	private  String eidcode;  //eidcode或eidcode加密                                                
	private  String eidcodeType; //eidcode类型
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getEidcode() {
		return eidcode;
	}
	public void setEidcode(String eidcode) {
		this.eidcode = eidcode;
	} 
	public String getEidcodeType() {
		return eidcodeType;
	}
	public void setEidcodeType(String eidcodeType) {
		this.eidcodeType = eidcodeType;
	}
}
