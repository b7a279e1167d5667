/*
 * Carries a command string, a user id and a set of audio and video figures as a mutable holder
 * with public fields and plain accessors. The fields are named for bit rates, lost rates, frame
 * rates and round-trip times, yet every one is a String. So a value may be null or not numeric,
 * and a caller needing a number must parse it first. No method here reads, checks or converts any
 * field.
 */
package com.cyvonex.appengine.reportservice.entity;

import androidx.annotation.Keep;

@Keep
public class VMPushVideoInfoBean {

    /**
     * No check ties cmd to the other fields; any string or null is accepted.
     */
    public String cmd;
    public String uid;
    public String videoSendBitKbps;
    /**
     * The Reci spelling runs through the field, getter and setter names alike, so any external key
     * matched by name must use it as written.
     */
    public String videoReciBitKbps;
    public String audioSendBitKbps;
    public String audioReciBitKbps;
    /**
     * Held as text, so whether the rate is a fraction or a percent is not fixed by this class.
     */
    public String videoSendLostRate;
    public String videoReciLostRate;
    public String videoEncodeFps;
    public String videoDecodeFps;
    public String videoCaptureFps;
    public String videoRenderFps;
    public String videoEncodeBitKbps;
    public String videoDecodeBitKbps;
    public String rtt;
    /**
     * Capitalized like ClientABRTT and ClientEPRTTLevel; bean naming turns getClientEPRTT into
     * clientEPRTT, so field-based and getter-based mapping can disagree. EPCPRTT keeps its
     * spelling both ways because its first two letters are capitals.
     */
    public String ClientEPRTT;
    public String EPCPRTT;
    public String ClientABRTT;
    /**
     * Stored as free text; no set of allowed levels is defined here.
     */
    public String ClientEPRTTLevel;

    public String getAudioReciBitKbps() {
        return audioReciBitKbps;
    }

    public String getAudioSendBitKbps() {
        return audioSendBitKbps;
    }

    public String getClientABRTT() {
        return ClientABRTT;
    }

    public String getClientEPRTT() {
        return ClientEPRTT;
    }

    public String getClientEPRTTLevel() {
        return ClientEPRTTLevel;
    }

    public String getCmd() {
        return cmd;
    }

    public String getEPCPRTT() {
        return EPCPRTT;
    }

    public String getRtt() {
        return rtt;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoCaptureFps() {
        return videoCaptureFps;
    }

    public String getVideoDecodeBitKbps() {
        return videoDecodeBitKbps;
    }

    public String getVideoDecodeFps() {
        return videoDecodeFps;
    }

    public String getVideoEncodeBitKbps() {
        return videoEncodeBitKbps;
    }

    public String getVideoEncodeFps() {
        return videoEncodeFps;
    }

    public String getVideoReciBitKbps() {
        return videoReciBitKbps;
    }

    public String getVideoReciLostRate() {
        return videoReciLostRate;
    }

    public String getVideoRenderFps() {
        return videoRenderFps;
    }

    public String getVideoSendBitKbps() {
        return videoSendBitKbps;
    }

    public String getVideoSendLostRate() {
        return videoSendLostRate;
    }

    public void setAudioReciBitKbps(String audioReciBitKbps) {
        this.audioReciBitKbps = audioReciBitKbps;
    }

    public void setAudioSendBitKbps(String audioSendBitKbps) {
        this.audioSendBitKbps = audioSendBitKbps;
    }

    public void setClientABRTT(String ClientABRTT) {
        this.ClientABRTT = ClientABRTT;
    }

    public void setClientEPRTT(String ClientEPRTT) {
        this.ClientEPRTT = ClientEPRTT;
    }

    public void setClientEPRTTLevel(String ClientEPRTTLevel) {
        this.ClientEPRTTLevel = ClientEPRTTLevel;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setEPCPRTT(String EPCPRTT) {
        this.EPCPRTT = EPCPRTT;
    }

    public void setRtt(String rtt) {
        this.rtt = rtt;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoCaptureFps(String videoCaptureFps) {
        this.videoCaptureFps = videoCaptureFps;
    }

    public void setVideoDecodeBitKbps(String videoDecodeBitKbps) {
        this.videoDecodeBitKbps = videoDecodeBitKbps;
    }

    public void setVideoDecodeFps(String videoDecodeFps) {
        this.videoDecodeFps = videoDecodeFps;
    }

    public void setVideoEncodeBitKbps(String videoEncodeBitKbps) {
        this.videoEncodeBitKbps = videoEncodeBitKbps;
    }

    public void setVideoEncodeFps(String videoEncodeFps) {
        this.videoEncodeFps = videoEncodeFps;
    }

    public void setVideoReciBitKbps(String videoReciBitKbps) {
        this.videoReciBitKbps = videoReciBitKbps;
    }

    public void setVideoReciLostRate(String videoReciLostRate) {
        this.videoReciLostRate = videoReciLostRate;
    }

    public void setVideoRenderFps(String videoRenderFps) {
        this.videoRenderFps = videoRenderFps;
    }

    public void setVideoSendBitKbps(String videoSendBitKbps) {
        this.videoSendBitKbps = videoSendBitKbps;
    }

    public void setVideoSendLostRate(String videoSendLostRate) {
        this.videoSendLostRate = videoSendLostRate;
    }
}
