package com.cyvonex.seminole;

import com.cyvonex.raptor.observer.SeminoleAPiObserver;
import com.cyvonex.raptor.observer.SeminoleAudioObserver;
import com.cyvonex.raptor.observer.SeminoleNetworkObserver;
import com.cyvonex.raptor.observer.SeminoleSignalObserver;
import com.cyvonex.raptor.observer.SeminoleVKEventLoop;
import com.cyvonex.raptor.observer.SeminoleVKLog;
import com.cyvonex.raptor.observer.SeminoleVideoObserver;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): no media or network is done. An engine
 * keeps its settings, answers each classroom and control call through its observers (state
 * "init", "start", "exit"; a control's parameters as its response) and loops sent signals and
 * frames back, so the app's callbacks see the calls that reached it; a looped-back video frame
 * belongs to the sender's own stream, LOCAL_STREAM. */
public class SeminoleApi {

    public static final String LOCAL_STREAM = "local";
    private static final Map<ConfigParams, String> envParams = new HashMap<>();
    public static int debug;
    public static boolean faceEngineMode;
    public static boolean qoeMode;
    public static boolean speakerMediaMode;
    public static SdkMode sdkMode = SdkMode.SDK_MODE_UNKNOWNS;

    public final AppType appType;
    public final ClassroomType classroomType;
    public final SeminoleVKLog log;
    public final SeminoleVKEventLoop eventLoop;
    public SeminoleAPiObserver apiObserver;
    public SeminoleAudioObserver audioObserver;
    public SeminoleVideoObserver videoObserver;
    public SeminoleSignalObserver signalObserver;
    public SeminoleNetworkObserver networkObserver;
    public int logLevel;
    public String logPath;
    public boolean proxyEnabled;
    public String proxyHost;
    public int proxyPort;
    public String accessToken;
    public String hostAddress;
    public String appStatus;
    public String qoeEvent;

    private SeminoleApi(AppType appType, ClassroomType classroomType, SeminoleVKLog log, SeminoleVKEventLoop eventLoop) {
        this.appType = appType;
        this.classroomType = classroomType;
        this.log = log;
        this.eventLoop = eventLoop;
    }

    public static SeminoleApi createEngine(AppType appType, ClassroomType classroomType, SeminoleVKLog log,
                                           SeminoleVKEventLoop eventLoop) {
        return new SeminoleApi(appType, classroomType, log, eventLoop);
    }

    public static String getEnvParams(ConfigParams configParams) {
        return envParams.get(configParams);
    }

    public static void setEnvParams(ConfigParams configParams, String value) {
        envParams.put(configParams, value);
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void setDebug(int level) {
        debug = level;
    }

    public static void setFaceEngineMode(boolean enabled) {
        faceEngineMode = enabled;
    }

    public static void setQOEMode(boolean enabled) {
        qoeMode = enabled;
    }

    public static void setSdkMode(SdkMode mode) {
        sdkMode = mode;
    }

    public static void setSpeakerMediaMode(boolean enabled) {
        speakerMediaMode = enabled;
    }

    public void setApiObserver(SeminoleAPiObserver observer) {
        apiObserver = observer;
    }

    public void setAudioObserver(SeminoleAudioObserver observer) {
        audioObserver = observer;
    }

    public void setVideoObserver(SeminoleVideoObserver observer) {
        videoObserver = observer;
    }

    public void setSignalObserver(SeminoleSignalObserver observer) {
        signalObserver = observer;
    }

    public void setNetworkObserver(SeminoleNetworkObserver observer) {
        networkObserver = observer;
    }

    public void setLogLevel(int level, String path) {
        logLevel = level;
        logPath = path;
    }

    public void setProxy(boolean enabled, String host, int port) {
        proxyEnabled = enabled;
        proxyHost = host;
        proxyPort = port;
    }

    private void log(String msg) {
        if (logLevel > 0 && log != null) {
            log.callback.onLog(msg);
        }
    }

    private boolean classroomState(String state, String params) {
        log(state + " " + params);
        apiObserver.callback.onClassroomState(state);
        return true;
    }

    public boolean initClassroom(String params) {
        return classroomState("init", params);
    }

    public boolean startClassroom(String params) {
        return classroomState("start", params);
    }

    public void exitClassroom() {
        classroomState("exit", "");
    }

    public boolean destroyEngine() {
        log("destroy");
        return true;
    }

    public void cameraCtrl(String params) {
        apiObserver.callback.onCameraCtrlResponse(params);
    }

    public void micCtrl(String params) {
        apiObserver.callback.onMicCtrlResponse(params);
    }

    public void speakerCtrl(String params) {
        apiObserver.callback.onSpeakerCtrlResponse(params);
    }

    public void roomCtrl(String params) {
        apiObserver.callback.onAppCmd(params);
    }

    public void externalCtrl(String params) {
        apiObserver.callback.onAppCmd(params);
    }

    public void testEntry(String params) {
        log("test " + params);
    }

    public void sendSignalMsg(String msg) {
        signalObserver.callback.onSignalMsg(msg);
    }

    public SignalApi getSinalInstance() {
        return new SignalApi();
    }

    public void sendAudioFrame(ISAudioFrame frame) {
        audioObserver.callback.onAudioFrame(frame);
    }

    public void sendVideoFrame(int width, int height, int rotation, ISVideoFrame frame) {
        videoObserver.callback.onVideoFrame(LOCAL_STREAM, frame);
    }

    public boolean setAccessToken(String token) {
        accessToken = token;
        return true;
    }

    public boolean setHostAddress(String address) {
        hostAddress = address;
        return true;
    }

    public void setAppStatus(String status) {
        appStatus = status;
    }

    public void setNetworkStatus(String status) {
        networkObserver.callback.onNetworkStatus(status);
    }

    public void setQoeEvent(String event) {
        qoeEvent = event;
    }
}
