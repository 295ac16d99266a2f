/*
 * Maps hash and signing algorithm names to the code strings used for them, and getEnum turns a
 * code back into its constant.
 */
package org.valtelin.eidbacksdk.constants;

/**
 * eid网关签名算法枚举
 */
public enum EEidSignAlgorithm{
    SHA1("SHA-1"),
    SHA256("SHA-256"),
    SM3("SM3"),
    RSA_WITH_SHA1("1"),
    SM2_WITH_SM3("2")
    ;

    /**
     * 签名算法枚举
     */
    private String index;

    EEidSignAlgorithm(String index){
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Does a case-sensitive linear scan over values(), returning null for an unknown code or a
     * null index.
     */
    public static EEidSignAlgorithm getEnum(String index){
        for(EEidSignAlgorithm e : EEidSignAlgorithm.values()){
            if(e.index.equals(index)){
                return e;
            }
        }
        return null;
    }
}
