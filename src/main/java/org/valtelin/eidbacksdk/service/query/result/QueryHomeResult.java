/*
 * Reply bean for the query built from QueryHomeParams. Its idtype, publicCert and eidcode fields
 * share names with that class's optional-return flags. It also carries salted SM3 digest strings
 * and carrier data. All nine fields are strings with plain accessors and no defaults.
 */
package org.valtelin.eidbacksdk.service.query.result;

public class QueryHomeResult {
    private String result;
    private String idtype;
    private String publicCert;
    private String eidcode;
    private String sm3NameIdSalt;
    /**
     * 姓名加盐的SM3值
     */
    private String sm3NameSalt;
    /**
     * 证件号加盐的SM3值
     */
    private String sm3IdSalt;
    private String idcarrier;
    private String carrierType;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    /**
     * This combined digest is held apart from the separate name and id digests; nothing here
     * derives one from the others.
     */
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

    public String getIdcarrier() {
        return idcarrier;
    }

    public void setIdcarrier(String idcarrier) {
        this.idcarrier = idcarrier;
    }

    /**
     * The type is set separately from idcarrier, and nothing keeps the two consistent, so callers
     * set both together.
     */
    public String getCarrierType() {
        return carrierType;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

}
