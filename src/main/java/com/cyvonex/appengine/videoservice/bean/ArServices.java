/*
 * Three on/off flags for the room's AR abilities, with a toString that prints all of them.
 */
package com.cyvonex.appengine.videoservice.bean;

/** Which AR engine abilities the room offers. */
public class ArServices {
    public boolean faceDetect;
    public boolean guestureDetect;
    public boolean sticker;

    @Override
    public String toString() {
        return "ArServices{faceDetect=" + faceDetect + ", guestureDetect=" + guestureDetect + ", sticker=" + sticker + "}";
    }
}
