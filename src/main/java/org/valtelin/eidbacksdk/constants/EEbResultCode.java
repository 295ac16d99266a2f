/*
 * Lists the gateway result codes as enum constants, each pairing a three-digit code string with
 * its Chinese description; the face services store the getIndex() value of one of these as their
 * result.
 */
package org.valtelin.eidbacksdk.constants;

/**
 * 网关返回结果枚举
 */
public enum EEbResultCode {
    EBR_000("000", "成功"),
    EBR_001("001", "请求参数错误"),
    EBR_002("002", "系统异常"),
    EBR_003("003", "查询人口库人员信息不匹配"),
    EBR_004("004", "证书未注册"),
    EBR_005("005", "证书已挂起"),
    EBR_006("006", "签名算法与证书类型不匹配"),
    EBR_007("007", "验签失败"),
    EBR_008("008", "证书已过期"),
    EBR_009("009", "载体已注销或未注册"),
    EBR_010("010", "载体已挂起"),
    EBR_011("011", "HASH算法不支持"),
    EBR_012("012", "idcarrier格式错误"),
    EBR_013("013", "人口库未查到"),
    EBR_014("014", "无用户信息：eidcode未注册"),
    EBR_015("015", "无用户信息：身份信息未注册"),
    EBR_016("016", "无用户信息：无手机号"),
    EBR_017("017", "无用户信息：无卡号"),
    EBR_018("018", "照片解码失败"),
    EBR_019("019", "照片hashzip数据错误"),
    EBR_020("020", "人脸不匹配")
    ;

    /**
     * 状态码
     */
    private String index;

    /**
     * 状态码对应含义
     */
    private String meaning;


    EEbResultCode(String index, String meaning) {
        this.index = index;
        this.meaning = meaning;
    }

    public String getIndex() {
        return index;
    }

    /**
     * Each enum constant is one shared instance, so a change made here is seen by every later
     * getIndex() call on that constant.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
