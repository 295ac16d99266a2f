/*
 * Serializable holder of fifteen string fields, each with a plain getter and setter that stores
 * and returns the value exactly as given. There is no validation, trimming, format conversion or
 * default, so every field stays null until it is set. No field depends on another, so any subset
 * may be filled. Because the class implements Serializable with only String fields, a whole
 * instance can be written and read back through standard Java serialization.
 */
package org.valtelin.eidbacksdk.service.person.result;

import java.io.Serializable;

public class PersonInfo implements Serializable {
    /**
     * Pinned explicitly so the stream identity does not fall back to the value Java computes from
     * the class shape, which would shift whenever a field or method is added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null and empty strings are kept apart here; nothing in this class turns one into the other
     * or rejects either.
     */
    private String xm;
    private String sfzh;
    private String xp;
    private String xb;
    private String fwcs;
    private String cym;
    private String csdxz;
    private String jgssx;
    private String csd;
    private String byqk;
    private String hyzk;
    private String zzxz;
    private String whcd;
    private String mz;
    private String csrq;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getXp() {
        return xp;
    }

    public void setXp(String xp) {
        this.xp = xp;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getFwcs() {
        return fwcs;
    }

    public void setFwcs(String fwcs) {
        this.fwcs = fwcs;
    }

    public String getCym() {
        return cym;
    }

    public void setCym(String cym) {
        this.cym = cym;
    }

    public String getCsdxz() {
        return csdxz;
    }

    public void setCsdxz(String csdxz) {
        this.csdxz = csdxz;
    }

    public String getJgssx() {
        return jgssx;
    }

    public void setJgssx(String jgssx) {
        this.jgssx = jgssx;
    }

    public String getCsd() {
        return csd;
    }

    public void setCsd(String csd) {
        this.csd = csd;
    }

    public String getByqk() {
        return byqk;
    }

    public void setByqk(String byqk) {
        this.byqk = byqk;
    }

    public String getHyzk() {
        return hyzk;
    }

    public void setHyzk(String hyzk) {
        this.hyzk = hyzk;
    }

    public String getZzxz() {
        return zzxz;
    }

    public void setZzxz(String zzxz) {
        this.zzxz = zzxz;
    }

    public String getWhcd() {
        return whcd;
    }

    public void setWhcd(String whcd) {
        this.whcd = whcd;
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getCsrq() {
        return csrq;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    
}
