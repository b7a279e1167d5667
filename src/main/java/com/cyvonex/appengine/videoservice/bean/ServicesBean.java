/*
 * Holds a set of on/off flags, one per named service or control, plus one ArServices reference, as
 * a plain data bean. Each of the 29 flag fields starts as its own new instance of the inner class
 * all, whose single boolean defaults to true. A bean built with the no-argument constructor
 * therefore reports every flag as enabled and arEngineCtrl as null. All fields are public, so
 * callers can change them directly as well as through the getters and setters, and toString
 * renders every field in one string.
 */
package com.cyvonex.appengine.videoservice.bean;

/**
 * Keeps no rules across fields: no method reads one field to decide another, so any mix of flags
 * and any null is stored as given.
 */
public class ServicesBean {
    /**
     * Has no initializer, unlike the flag fields below, so it stays null until a setter or the
     * all-arguments constructor assigns it.
     */
    public ArServices arEngineCtrl;
    /**
     * Each initializer here builds a separate all object with its flag at true, so no two fields
     * share one instance; changing quitRoom's flag leaves information's untouched.
     */
    public all quitRoom = new all();
    public all information = new all();
    public all registerReceiveFromNative = new all();
    public all downloadFile = new all();
    public all setSdkMode = new all();
    public all destroyEngine = new all();
    public all mediaCtrl = new all();
    public all inputboard = new all();
    public all startClassroom = new all();
    public all routeTo = new all();
    public all volume = new all();
    public all createEngine = new all();
    public all speakerCtrl = new all();
    public all micCtrl = new all();
    public all availableService = new all();
    public all remixplay = new all();
    public all initClassroom = new all();
    public all viewPosition = new all();
    public all roomCtrl = new all();
    public all aispeecheva = new all();
    public all setHostAddress = new all();
    public all setQOEMode = new all();
    public all setAccessToken = new all();
    public all sendSignalMsg = new all();
    public all classroomStateCallback = new all();
    public all exitClassroom = new all();
    public all heartbeat = new all();
    public all setSpeakerMediaMode = new all();
    public all cameraCtrl = new all();

    /**
     * Adds nothing to the field initializers: the result has arEngineCtrl null and all 29 flags
     * true.
     */
    public ServicesBean() {
    }

    /**
     * Like every getter below, hands back the stored object itself rather than a copy, so calling
     * setAll(false) on the result changes this bean's state; a getter returns null only if null
     * was set or passed to the constructor.
     */
    public all getAispeecheva() {
        return aispeecheva;
    }

    public ArServices getArEngineCtrl() {
        return arEngineCtrl;
    }

    public all getAvailableService() {
        return availableService;
    }

    public all getCameraCtrl() {
        return cameraCtrl;
    }

    public all getClassroomStateCallback() {
        return classroomStateCallback;
    }

    public all getCreateEngine() {
        return createEngine;
    }

    public all getDestroyEngine() {
        return destroyEngine;
    }

    public all getDownloadFile() {
        return downloadFile;
    }

    public all getExitClassroom() {
        return exitClassroom;
    }

    public all getHeartbeat() {
        return heartbeat;
    }

    public all getInformation() {
        return information;
    }

    public all getInitClassroom() {
        return initClassroom;
    }

    public all getInputboard() {
        return inputboard;
    }

    public all getMediaCtrl() {
        return mediaCtrl;
    }

    public all getMicCtrl() {
        return micCtrl;
    }

    public all getQuitRoom() {
        return quitRoom;
    }

    public all getRegisterReceiveFromNative() {
        return registerReceiveFromNative;
    }

    public all getRemixplay() {
        return remixplay;
    }

    public all getRoomCtrl() {
        return roomCtrl;
    }

    public all getRouteTo() {
        return routeTo;
    }

    public all getSendSignalMsg() {
        return sendSignalMsg;
    }

    public all getSetAccessToken() {
        return setAccessToken;
    }

    public all getSetHostAddress() {
        return setHostAddress;
    }

    public all getSetQOEMode() {
        return setQOEMode;
    }

    public all getSetSdkMode() {
        return setSdkMode;
    }

    public all getSetSpeakerMediaMode() {
        return setSpeakerMediaMode;
    }

    public all getSpeakerCtrl() {
        return speakerCtrl;
    }

    public all getStartClassroom() {
        return startClassroom;
    }

    public all getViewPosition() {
        return viewPosition;
    }

    public all getVolume() {
        return volume;
    }

    /**
     * Like every setter below, replaces the field's reference outright with no check; passing null
     * is accepted, after which the matching getter returns null and toString prints "null" for
     * that field instead of a flag.
     */
    public void setAispeecheva(all aispeecheva) {
        this.aispeecheva = aispeecheva;
    }

    /**
     * The only setter taking ArServices rather than all, so it is the only way besides the
     * all-arguments constructor to fill arEngineCtrl.
     */
    public void setArEngineCtrl(ArServices arEngineCtrl) {
        this.arEngineCtrl = arEngineCtrl;
    }

    public void setAvailableService(all availableService) {
        this.availableService = availableService;
    }

    public void setCameraCtrl(all cameraCtrl) {
        this.cameraCtrl = cameraCtrl;
    }

    public void setClassroomStateCallback(all classroomStateCallback) {
        this.classroomStateCallback = classroomStateCallback;
    }

    public void setCreateEngine(all createEngine) {
        this.createEngine = createEngine;
    }

    public void setDestroyEngine(all destroyEngine) {
        this.destroyEngine = destroyEngine;
    }

    public void setDownloadFile(all downloadFile) {
        this.downloadFile = downloadFile;
    }

    public void setExitClassroom(all exitClassroom) {
        this.exitClassroom = exitClassroom;
    }

    public void setHeartbeat(all heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setInformation(all information) {
        this.information = information;
    }

    public void setInitClassroom(all initClassroom) {
        this.initClassroom = initClassroom;
    }

    public void setInputboard(all inputboard) {
        this.inputboard = inputboard;
    }

    public void setMediaCtrl(all mediaCtrl) {
        this.mediaCtrl = mediaCtrl;
    }

    public void setMicCtrl(all micCtrl) {
        this.micCtrl = micCtrl;
    }

    public void setQuitRoom(all quitRoom) {
        this.quitRoom = quitRoom;
    }

    public void setRegisterReceiveFromNative(all registerReceiveFromNative) {
        this.registerReceiveFromNative = registerReceiveFromNative;
    }

    public void setRemixplay(all remixplay) {
        this.remixplay = remixplay;
    }

    public void setRoomCtrl(all roomCtrl) {
        this.roomCtrl = roomCtrl;
    }

    public void setRouteTo(all routeTo) {
        this.routeTo = routeTo;
    }

    public void setSendSignalMsg(all sendSignalMsg) {
        this.sendSignalMsg = sendSignalMsg;
    }

    public void setSetAccessToken(all setAccessToken) {
        this.setAccessToken = setAccessToken;
    }

    public void setSetHostAddress(all setHostAddress) {
        this.setHostAddress = setHostAddress;
    }

    public void setSetQOEMode(all setQOEMode) {
        this.setQOEMode = setQOEMode;
    }

    public void setSetSdkMode(all setSdkMode) {
        this.setSdkMode = setSdkMode;
    }

    public void setSetSpeakerMediaMode(all setSpeakerMediaMode) {
        this.setSpeakerMediaMode = setSpeakerMediaMode;
    }

    public void setSpeakerCtrl(all speakerCtrl) {
        this.speakerCtrl = speakerCtrl;
    }

    public void setStartClassroom(all startClassroom) {
        this.startClassroom = startClassroom;
    }

    public void setViewPosition(all viewPosition) {
        this.viewPosition = viewPosition;
    }

    public void setVolume(all volume) {
        this.volume = volume;
    }

    /**
     * Declared as a non-static inner class, so every instance is bound to an enclosing
     * ServicesBean; the field initializers above supply that binding implicitly, while code
     * outside the class must write bean.new all() or bean.new all(false).
     */
    public class all {

        /**
         * Public and defaulting to true, so a flag counts as enabled unless the one-argument
         * constructor or setAll sets it false.
         */
        public boolean all = true;

        /**
         * Leaves the field at its declared default, true.
         */
        public all() {
        }

        /**
         * The only constructor that can start a flag as false, for example new all(false) gives
         * isAll() == false.
         */
        public all(boolean all) {
            this.all = all;
        }

        /**
         * Reads the same public field the setter and direct access write, so all three paths see
         * one value.
         */
        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        /**
         * Prints only the flag, for example "all{all=false}" after setAll(false), and nothing of
         * the enclosing bean.
         */
        @Override
        public String toString() {
            return "all{" + "all=" + all + "}";
        }
    }

    /**
     * Builds the text by string concatenation, which turns each field into its toString or into
     * "null" when the field is null.
     */
    @Override
    public String toString() {
        // For a bean from the no-argument constructor the output begins
        // "ServicesBean{arEngineCtrl=null, quitRoom=all{all=true}, information=all{all=true}" and
        // continues in field declaration order, with the same all{all=true} text for each flag
        // through cameraCtrl.
        return  "ServicesBean{" +
                 "arEngineCtrl=" + arEngineCtrl +
                 ", quitRoom=" +   quitRoom +
                 ", information=" + information +
                 ", registerReceiveFromNative=" + registerReceiveFromNative +
                 ", downloadFile=" + downloadFile +
                 ", setSdkMode=" + setSdkMode +
                 ", destroyEngine=" + destroyEngine +
                 ", mediaCtrl=" + mediaCtrl +
                 ", inputboard=" + inputboard +
                 ", startClassroom=" + startClassroom +
                 ", routeTo=" + routeTo +
                 ", volume=" + volume +
                 ", createEngine=" + createEngine +
                 ", speakerCtrl=" + speakerCtrl +
                 ", micCtrl=" + micCtrl +
                 ", availableService=" + availableService +
                 ", remixplay=" + remixplay +
                 ", initClassroom=" + initClassroom +
                 ", viewPosition=" + viewPosition +
                 ", roomCtrl=" + roomCtrl +
                 ", aispeecheva=" +  aispeecheva +
                 ", setHostAddress=" +  setHostAddress +
                 ", setQOEMode=" +  setQOEMode +
                 ", setAccessToken=" +  setAccessToken +
                 ", sendSignalMsg=" +  sendSignalMsg +
                 ", classroomStateCallback=" +  classroomStateCallback +
                 ", exitClassroom=" +  exitClassroom +
                 ", heartbeat=" +  heartbeat +
                 ", setSpeakerMediaMode=" +  setSpeakerMediaMode +
                 ", cameraCtrl=" +  cameraCtrl +
                '}';
    }

    /**
     * Takes the fields in declaration order. Field initializers run before this body, so 29
     * default all objects are built and then overwritten. A null argument replaces a default with
     * null, and because 29 parameters share the type all, swapping two of them compiles and simply
     * stores each flag under the other's name.
     */
    public ServicesBean(ArServices arEngineCtrl, all quitRoom, all information, all registerReceiveFromNative, all downloadFile, all setSdkMode, all destroyEngine, all mediaCtrl, all inputboard, all startClassroom, all routeTo, all volume, all createEngine, all speakerCtrl, all micCtrl, all availableService, all remixplay, all initClassroom, all viewPosition, all roomCtrl, all aispeecheva, all setHostAddress, all setQOEMode, all setAccessToken, all sendSignalMsg, all classroomStateCallback, all exitClassroom, all heartbeat, all setSpeakerMediaMode, all cameraCtrl) {
        // Stores the reference given, which may be null, leaving arEngineCtrl unset exactly as the
        // no-argument constructor does.
        this.arEngineCtrl =    arEngineCtrl;

        // Each assignment from here on stores the caller's object itself, so later changes the
        // caller makes through that object show up in this bean.
        this.quitRoom = quitRoom;
        this.information = information;
        this.registerReceiveFromNative = registerReceiveFromNative;
        this.downloadFile = downloadFile;
        this.setSdkMode = setSdkMode;
        this.destroyEngine = destroyEngine;
        this.mediaCtrl = mediaCtrl;
        this.inputboard = inputboard;
        this.startClassroom = startClassroom;
        this.routeTo = routeTo;
        this.volume = volume;
        this.createEngine = createEngine;
        this.speakerCtrl = speakerCtrl;
        this.micCtrl = micCtrl;
        this.availableService = availableService;
        this.remixplay = remixplay ;
        this.initClassroom = initClassroom;
        this.viewPosition = viewPosition;
        this.roomCtrl = roomCtrl;
        this.aispeecheva = aispeecheva;
        this.setHostAddress = setHostAddress;
        this.setQOEMode = setQOEMode;
        this.setAccessToken = setAccessToken;
        this.sendSignalMsg = sendSignalMsg;
        this.classroomStateCallback = classroomStateCallback;
        this.exitClassroom = exitClassroom;
        this.heartbeat = heartbeat;
        this.setSpeakerMediaMode  = setSpeakerMediaMode;
        this.cameraCtrl = cameraCtrl;
    }
}
