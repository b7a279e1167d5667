/*
 * Holds one sample for a user id: a ts value plus rate, frame and round-trip figures kept as
 * numbers. It is the element type of ReportDataBean's networkReportDTOList. It is a mutable holder
 * with public fields and plain accessors that perform no range or unit checks.
 */
package com.cyvonex.appengine.reportservice.entity;

import androidx.annotation.Keep;

@Keep
public class VideoDataBean {

    public String uid;
    /**
     * The counters are primitive int, so an unset value reads as 0 and cannot be told from a true
     * zero; the int range also limits them to 2147483647.
     */
    public int vrKbps;
    public int vsKbps;
    public int vrFps;
    public int veFps;
    public int vdKbps;
    public int veKbps;
    public int vcFps;
    /**
     * The only double field, so a fractional value such as 0.25 survives here, while every other
     * figure is a whole number.
     */
    public double vrLostRate;
    public int asKbps;
    public int arKbps;
    public int rtt;
    public int epcprtt;
    public int ceprtt;
    public int cabrtt;
    public int vdFps;
    /**
     * A long rather than an int, so it can hold values beyond 2147483647; no unit is set by this
     * class.
     */
    public long ts;

    public int getArKbps() {
        return arKbps;
    }

    public int getAsKbps() {
        return asKbps;
    }

    public int getCabrtt() {
        return cabrtt;
    }

    public int getCeprtt() {
        return ceprtt;
    }

    public int getEpcprtt() {
        return epcprtt;
    }

    public int getRtt() {
        return rtt;
    }

    public long getTs() {
        return ts;
    }

    public String getUid() {
        return uid;
    }

    public int getVcFps() {
        return vcFps;
    }

    public int getVdFps() {
        return vdFps;
    }

    public int getVdKbps() {
        return vdKbps;
    }

    public int getVeFps() {
        return veFps;
    }

    public int getVeKbps() {
        return veKbps;
    }

    public int getVrFps() {
        return vrFps;
    }

    public int getVrKbps() {
        return vrKbps;
    }

    public double getVrLostRate() {
        return vrLostRate;
    }

    public int getVsKbps() {
        return vsKbps;
    }

    public void setArKbps(int arKbps) {
        this.arKbps = arKbps;
    }

    public void setAsKbps(int asKbps) {
        this.asKbps = asKbps;
    }

    public void setCabrtt(int cabrtt) {
        this.cabrtt = cabrtt;
    }

    public void setCeprtt(int ceprtt) {
        this.ceprtt = ceprtt;
    }

    public void setEpcprtt(int epcprtt) {
        this.epcprtt = epcprtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVcFps(int vcFps) {
        this.vcFps = vcFps;
    }

    public void setVdFps(int vdFps) {
        this.vdFps = vdFps;
    }

    public void setVdKbps(int vdKbps) {
        this.vdKbps = vdKbps;
    }

    public void setVeFps(int veFps) {
        this.veFps = veFps;
    }

    public void setVeKbps(int veKbps) {
        this.veKbps = veKbps;
    }

    public void setVrFps(int vrFps) {
        this.vrFps = vrFps;
    }

    public void setVrKbps(int vrKbps) {
        this.vrKbps = vrKbps;
    }

    public void setVrLostRate(double vrLostRate) {
        this.vrLostRate = vrLostRate;
    }

    public void setVsKbps(int vsKbps) {
        this.vsKbps = vsKbps;
    }
}
