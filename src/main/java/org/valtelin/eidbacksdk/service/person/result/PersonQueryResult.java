/*
 * Pairs a result string with an optional PersonInfo payload; both start null and are set
 * independently, with no check that they agree.
 */
package org.valtelin.eidbacksdk.service.person.result;

public class PersonQueryResult {
    private String result;
    private PersonInfo personInfo;
    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
    }
    public PersonInfo getPersonInfo() {
        return personInfo;
    }
    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    
}
