/*
 * Carries one identity number string, unchecked and null until set, as the input for a person
 * query.
 */
package org.valtelin.eidbacksdk.service.person.params;

public class PersonQueryParams {
    private String idnum;

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }
}
