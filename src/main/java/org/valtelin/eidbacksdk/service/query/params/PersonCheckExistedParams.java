/*
 * Single-field bean holding one string, null until setIdnum is called; the value is stored as
 * given.
 */
package org.valtelin.eidbacksdk.service.query.params;

public class PersonCheckExistedParams {
	/**
     * 证件号
     */
    private String idnum;
    
	public String getIdnum() {
		return idnum;
	}
	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}
}
