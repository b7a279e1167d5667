package com.cyvonex.raptor;

import com.cyvonex.seminole.ISAudioFrame;
import com.cyvonex.seminole.ISVideoFrame;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the engine's events, which its observers hand to the app. */
public interface SeminoleCallBack {
    void onClassroomState(String state);

    void onCameraCtrlResponse(String result);

    void onMicCtrlResponse(String result);

    void onSpeakerCtrlResponse(String result);

    void onAppCmd(String cmd);

    void onSignalMsg(String msg);

    void onLog(String msg);

    void onNetworkStatus(String status);

    void onAudioFrame(ISAudioFrame frame);

    void onVideoFrame(String stream, ISVideoFrame frame);
}
