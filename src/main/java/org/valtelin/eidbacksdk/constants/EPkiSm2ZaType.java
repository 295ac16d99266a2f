/*
 * Holds the three za type codes and looks up a constant from its code string.
 */
package org.valtelin.eidbacksdk.constants;

/**
 * 网关签名za类型枚举
 */
public enum EPkiSm2ZaType {
    IC("10"),
    SIM("11"),
    ESE("12")
    ;

    /**
     * za类型枚举
     */
    private String index;

    EPkiSm2ZaType(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Returns the constant whose code equals index exactly, or null when none does, including for
     * a null index.
     */
    public static EPkiSm2ZaType getEnum(String index){
        for(EPkiSm2ZaType e : EPkiSm2ZaType.values()){
            if(e.index.equals(index)){
                return e;
            }
        }
        return null;

    }

}
