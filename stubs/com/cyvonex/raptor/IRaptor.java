package com.cyvonex.raptor;

import com.cyvonex.raptor.interfaces.AppCmdCallback;
import com.cyvonex.raptor.interfaces.AudioDataCallBack;
import com.cyvonex.raptor.interfaces.CameraCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.ClassroomStateCallback;
import com.cyvonex.raptor.interfaces.LogCallback;
import com.cyvonex.raptor.interfaces.MicCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.SignalCallback;
import com.cyvonex.raptor.interfaces.SpeakerCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.VideoDataCallBack;
import com.cyvonex.seminole.ConfigParams;
import com.cyvonex.seminole.ISAudioFrame;
import com.cyvonex.seminole.ISVideoFrame;
import com.cyvonex.seminole.SignalApi;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the engine interface the app implements. */
public interface IRaptor {
    void cameraCtrl(String params);

    void createEngine(int appType, int classroomType);

    boolean destroyEngine();

    boolean enterClassroom(String params);

    void exitClassroom();

    void externalCtrl(String params);

    String getEnvParams(ConfigParams configParams);

    SignalApi getSignalInstance();

    String getVersion();

    boolean initClassroom(String params);

    void micCtrl(String params);

    void registerAppCmdCallback(AppCmdCallback callback);

    void registerAudioDataCallBack(AudioDataCallBack callback);

    void registerCameraCtrlResponseCallback(CameraCtrlResponseCallback callback);

    void registerClassroomStateCallback(ClassroomStateCallback callback);

    void registerLogCallback(LogCallback callback);

    void registerMicCtrlResponseCallback(MicCtrlResponseCallback callback);

    void registerSignalCallback(SignalCallback callback);

    void registerSpeakerCtrlResponseCallback(SpeakerCtrlResponseCallback callback);

    void registerVideoDataCallBack(VideoDataCallBack callback);

    void removeAllCallback();

    void roomCtrl(String params);

    void sendAudioFrame(ISAudioFrame frame);

    void sendSignalMsg(String msg);

    void sendVideoFrame(int width, int height, int rotation, ISVideoFrame frame);

    boolean setAccessToken(String token);

    void setAppStatus(String status);

    void setDebug(boolean debug);

    void setEnvParams(ConfigParams configParams, String value);

    void setFaceEngineMode(boolean enabled);

    boolean setHostAddress(String address);

    void setNetworkStatus(String status);

    void setPROXY(boolean enabled, String host, int port);

    void setQOEMode(boolean enabled);

    void setQoeEvent(String event);

    void setSdkMode(int sdkMode);

    void setSpeakerMediaMode(boolean enabled);

    void speakerCtrl(String params);

    boolean startClassroom(String params);

    void testEntry(String params);
}
