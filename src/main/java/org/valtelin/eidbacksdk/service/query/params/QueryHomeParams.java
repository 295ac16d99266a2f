/*
 * Collects the inputs for a query: identifying strings such as version, idcarrier, issuer and
 * serial numbers, org code, phone, card number and phone hash, plus four boolean flags that choose
 * extra values for the reply. Strings start null and flags start false, so a freshly built object
 * asks for none of the optional values. Each field is reached only through its own getter or
 * setter, with no checks and no coupling between fields, so callers may set them in any order.
 */
package org.valtelin.eidbacksdk.service.query.params;

/**
 * Fields are private and mutable and no constructor is declared, so the implicit no-argument
 * constructor is the only way to build one.
 */
public class QueryHomeParams {
    /**
     * 版本
     */
    private String version;
    /**
     * 载体
     */
    private String idcarrier;

    /**
     * EID发卡机构
     */
    private String eidIssuer;

    /**
     * EID发卡机构的序列号
     */
    private String eidIssuerSn;

    /**
     * EID的证书序列号
     */
    private String eidSn;

    /**
     * 默认为false；是false，不返回；是true，返回
     */
    private boolean returnIdInfoHash  = false;
    /**
     * 默认为false；是false，不返回；是true，返回证件类型
     */
    private boolean returnIdtype  = false;
    /**
     * 默认为false；是false，不返回；是true，返回证书公钥
     */
    private boolean returnPublicCert  = false;
    /**
     * 默认为false；是false，不返回；是true，返回eidcode
     */
    private boolean returnEidcode  = false;
    /**
     * 机构代码
     */
    private String orgCode;
    /**
     * 手机号
     */
    private String cellphone;
    /**
     * 临时卡卡号
     */
    private String cardNum;
    /**
     * 手机号的hash值
     */
    private String phoneHash;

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

    public String getEidIssuer() {
        return eidIssuer;
    }

    public void setEidIssuer(String eidIssuer) {
        this.eidIssuer = eidIssuer;
    }

    public String getEidIssuerSn() {
        return eidIssuerSn;
    }

    public void setEidIssuerSn(String eidIssuerSn) {
        this.eidIssuerSn = eidIssuerSn;
    }

    public String getEidSn() {
        return eidSn;
    }

    public void setEidSn(String eidSn) {
        this.eidSn = eidSn;
    }

    /**
     * The boolean getter uses the is-prefix, so JavaBeans tools expose the property as
     * returnIdInfoHash.
     */
    public boolean isReturnIdInfoHash() {
        return returnIdInfoHash;
    }

    /**
     * Overwrites the false default; passing false again restores the initial state.
     */
    public void setReturnIdInfoHash(boolean returnIdInfoHash) {
        this.returnIdInfoHash = returnIdInfoHash;
    }

    public boolean isReturnIdtype() {
        return returnIdtype;
    }

    public void setReturnIdtype(boolean returnIdtype) {
        this.returnIdtype = returnIdtype;
    }

    public boolean isReturnPublicCert() {
        return returnPublicCert;
    }

    public void setReturnPublicCert(boolean returnPublicCert) {
        this.returnPublicCert = returnPublicCert;
    }

    public boolean isReturnEidcode() {
        return returnEidcode;
    }

    public void setReturnEidcode(boolean returnEidcode) {
        this.returnEidcode = returnEidcode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getPhoneHash() {
        return phoneHash;
    }

    /**
     * Stores the hash string as given; nothing here computes it from cellphone, so the two fields
     * are not kept in step.
     */
    public void setPhoneHash(String phoneHash) {
        this.phoneHash = phoneHash;
    }
}
