/*
 * Mutable input bean read by CertHomeVerifySignService, which turns each field into a coded
 * request key. version and idcarrier become I0 and I1, the issuer pair becomes D1 and eidSn
 * becomes D2. The algorithm, data and signature become D3 to D5, notCheckCertState becomes D6,
 * returnHash becomes D99, and sm2ZaType or sm2UseCertSn becomes D98. The return flags become the
 * D11 to D16 URL query values. No setter validates its input; every check and default is applied
 * in the service.
 */
package org.valtelin.eidbacksdk.service.pki.params;

import org.valtelin.eidbacksdk.constants.EEidSignAlgorithm;
import org.valtelin.eidbacksdk.constants.EPkiSm2ZaType;

public class CertHomeVerifySignParams {
    /**
     * Left null or empty, the service substitutes its own default version.
     */
    private String version;
    private String idcarrier;

    /**
     * Used only together with eidIssuerSn; if either is blank, no D1 key is sent.
     */
    private String eidIssuer;
    private String eidIssuerSn;
    /**
     * Independent of the issuer pair, so filling both routes sends both D1 and D2.
     */
    private String eidSn;

    
    /**
     * Must be set before a request, because the service calls getIndex on it unconditionally.
     */
    private EEidSignAlgorithm eidSignAlgorithm;
    private String dataToSign;
    private String eidSign;

    /**
     * Every flag starts false, which adds no key to the request body and sends an empty value for
     * the URL flags.
     */
    private boolean notCheckCertState = false;
    @Deprecated
    private boolean sm2UseCertSn = false;
    private boolean returnHash = false;
    /**
     * Each return flag becomes a URL query value of "1" when true and an empty value when false.
     */
    private boolean returnName = false;
    private boolean returnIdnum = false;
    private boolean returnIdtype = false;
    private boolean returnPublicCert = false;
    private boolean returnEidcode = false;
    private boolean returnCarrierNumber = false;

    /**
     * When non-null, its index is sent as D98 and sm2UseCertSn is ignored.
     */
    private EPkiSm2ZaType sm2ZaType;
    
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

    public String getIdcarrier() {
        return idcarrier;
    }

    public void setIdcarrier(String idcarrier) {
        this.idcarrier = idcarrier;
    }

    public String getEidSn() {
        return eidSn;
    }

    public void setEidSn(String eidSn) {
        this.eidSn = eidSn;
    }

    public EEidSignAlgorithm getEidSignAlgorithm() {
        return eidSignAlgorithm;
    }

    public void setEidSignAlgorithm(EEidSignAlgorithm eidSignAlgorithm) {
        this.eidSignAlgorithm = eidSignAlgorithm;
    }

    public String getDataToSign() {
        return dataToSign;
    }

    public void setDataToSign(String dataToSign) {
        this.dataToSign = dataToSign;
    }

    public String getEidSign() {
        return eidSign;
    }

    public void setEidSign(String eidSign) {
        this.eidSign = eidSign;
    }

    public boolean isNotCheckCertState() {
        return notCheckCertState;
    }

    public void setNotCheckCertState(boolean notCheckCertState) {
        this.notCheckCertState = notCheckCertState;
    }

    @Deprecated
    public boolean isSm2UseCertSn() {
        return sm2UseCertSn;
    }

    @Deprecated
    public void setSm2UseCertSn(boolean sm2UseCertSn) {
        this.sm2UseCertSn = sm2UseCertSn;
    }

    public boolean isReturnHash() {
        return returnHash;
    }

    public void setReturnHash(boolean returnHash) {
        this.returnHash = returnHash;
    }

    public boolean isReturnName() {
        return returnName;
    }

    public void setReturnName(boolean returnName) {
        this.returnName = returnName;
    }

    public boolean isReturnIdnum() {
        return returnIdnum;
    }

    public void setReturnIdnum(boolean returnIdnum) {
        this.returnIdnum = returnIdnum;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isReturnCarrierNumber() {
        return returnCarrierNumber;
    }

    public void setReturnCarrierNumber(boolean returnCarrierNumber) {
        this.returnCarrierNumber = returnCarrierNumber;
    }

    public EPkiSm2ZaType getSm2ZaType() {
        return sm2ZaType;
    }

    public void setSm2ZaType(EPkiSm2ZaType sm2ZaType) {
        this.sm2ZaType = sm2ZaType;
    }

    
    
    
}
