/*
 * Wraps a single native SeminoleApi engine behind the IRaptor interface and forwards room, device,
 * media and signal calls to it. createEngine builds the engine with a log sink and an event loop,
 * attaches five observers that all share one SeminoleCallBack, and then sets the log level and any
 * system proxy. Most forwarding methods need createEngine to run first, because checkEngine throws
 * NullPointerException while engine is null. A few static calls such as getVersion, setQOEMode and
 * setSdkMode work without an engine. The interrupt detector is created by initClassroom and
 * released by exitClassroom or destroyEngine, and every access to it holds lock.
 */
package app.raptor.engine;

import android.os.Environment;
import android.text.TextUtils;

import app.raptor.util.RaptorLog;

import com.cyvonex.raptor.IRaptor;
import com.cyvonex.raptor.InterruptDetector;
import com.cyvonex.raptor.SeminoleCallBack;
import com.cyvonex.raptor.interfaces.AppCmdCallback;
import com.cyvonex.raptor.interfaces.AudioDataCallBack;
import com.cyvonex.raptor.interfaces.CameraCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.ClassroomStateCallback;
import com.cyvonex.raptor.interfaces.LogCallback;
import com.cyvonex.raptor.interfaces.MicCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.NetWorkCallBack;
import com.cyvonex.raptor.interfaces.SignalCallback;
import com.cyvonex.raptor.interfaces.SpeakerCtrlResponseCallback;
import com.cyvonex.raptor.interfaces.VideoDataCallBack;
import com.cyvonex.raptor.observer.SeminoleAPiObserver;
import com.cyvonex.raptor.observer.SeminoleAudioObserver;
import com.cyvonex.raptor.observer.SeminoleNetworkObserver;
import com.cyvonex.raptor.observer.SeminoleSignalObserver;
import com.cyvonex.raptor.observer.SeminoleVKEventLoop;
import com.cyvonex.raptor.observer.SeminoleVKLog;
import com.cyvonex.raptor.observer.SeminoleVideoObserver;
import com.cyvonex.seminole.AppType;
import com.cyvonex.seminole.ClassroomType;
import com.cyvonex.seminole.ConfigParams;
import com.cyvonex.seminole.ISAudioFrame;
import com.cyvonex.seminole.ISVideoFrame;
import com.cyvonex.seminole.SdkMode;
import com.cyvonex.seminole.SeminoleApi;
import com.cyvonex.seminole.SignalApi;

public class SeminoleRaptorEngine implements com.cyvonex.raptor.IRaptor {
    public static final int MAX_RETRIES = 3;
    /**
     * Shared instance returned by getInstance; the public constructor can still make further
     * instances, each with its own engine field.
     */
    public static final IRaptor INSTANCE;

    /**
     * Native engine handle: null before createEngine and after destroyEngine, and checkEngine
     * rejects guarded calls while it is null.
     */
    public SeminoleApi engine;
    /**
     * Each of these nine listener fields is set by its register method, and removeAllCallback sets
     * all nine back to null.
     */
    public VideoDataCallBack videoCallback;
    public AudioDataCallBack audioCallback;
    public ClassroomStateCallback classroomStateCallback;
    public CameraCtrlResponseCallback cameraCtrlCallback;
    public MicCtrlResponseCallback micCtrlCallback;
    public SpeakerCtrlResponseCallback speakerCtrlCallback;
    public AppCmdCallback appCmdCallback;
    public SignalCallback signalCallback;
    public LogCallback logCallback;
    public NetWorkCallBack networkCallback;

    /**
     * Read by createEngine to pick the engine log level, so a value set before creation takes
     * effect at creation even though setDebug forwards only when an engine exists.
     */
    public boolean debugEnabled;
    /**
     * Set true by initClassroom before the native call and false by exitClassroom.
     */
    public boolean inClassroom;
    /**
     * Created lazily by initClassroom and nulled by releaseInterruptDetector; reads and writes
     * happen only while holding lock.
     */
    public InterruptDetector interruptDetector;
    public final Object lock = new Object();
    /**
     * One callback object shared by the log sink, the event loop and all five observers; it is
     * made once in the constructor, so it carries over when the engine is re-created.
     */
    public SeminoleCallBack seminoleCallBack;
    /**
     * Listener handed to interruptDetector.register for each stream key that is not yet known.
     */
    public InterruptDetector.IInterruptListener interruptListener;

    static {
        System.loadLibrary("seminolesdk");
        System.loadLibrary("agora-rtc-sdk-jni");
        System.loadLibrary("VipkRtcEngine");
        System.loadLibrary("trtckit");
        // The singleton is created only after the native libraries are loaded.
        INSTANCE = new SeminoleRaptorEngine();
    }

    /**
     * Builds the shared callback and the interrupt listener, each given this engine; the native
     * engine itself is not made until createEngine.
     */
    public SeminoleRaptorEngine() {
        this.inClassroom = false;
        this.seminoleCallBack = new EngineCallback(this);
        this.interruptListener = new InterruptListener(this);
    }

    /**
     * Returns the instance made in the static block; calling it first triggers class
     * initialization and so the native library loads.
     */
    public static synchronized IRaptor getInstance() {
        return INSTANCE;
    }

    /**
     * Maps 1, 2 and 3 to the three classroom types; any other value, such as 0 or 7, falls back to
     * CLASSROOM_ALTAR, the same result as 1.
     */
    private ClassroomType toClassroomType(int i) {
        switch (i) {
            case 1: {
                return ClassroomType.CLASSROOM_ALTAR;
            }
            case 2: {
                return ClassroomType.CLASSROOM_INVOKER;
            }
            case 3: {
                return ClassroomType.CLASSROOM_ALTAR_V2;
            }
            default: {
                return ClassroomType.CLASSROOM_ALTAR;
            }
        }
    }

    /**
     * Maps 1 to teacher, 2 to student and 3 to parent; any other value, for example 0, also yields
     * APP_PARENT.
     */
    private AppType toAppType(int i) {
        switch (i) {
            case 1: {
                return AppType.APP_TEACHER;
            }
            case 2: {
                return AppType.APP_STUDENT;
            }
            case 3: {
                return AppType.APP_PARENT;
            }
            default: {
                return AppType.APP_PARENT;
            }
        }
    }

    // Starts watching the given key if it is new and refreshes its timestamp.
    void handleInterrupt(String streamKey) {
        boolean newlyRegistered = false;
        // The null check, registration and timestamp update run under lock, so
        // releaseInterruptDetector cannot null the detector partway through.
        synchronized (lock) {
            if (interruptDetector == null) {
                return;
            }
            // Only unknown keys are registered, so repeated calls for one stream register it once
            // and afterwards only refresh its time.
            if (!interruptDetector.contains(streamKey)) {
                newlyRegistered = interruptDetector.register(streamKey, interruptListener, 3L, true);
            }
            interruptDetector.updateTime(streamKey, System.currentTimeMillis());
        }
        // True only when this call newly registered the key and register reported success.
        if (newlyRegistered && videoCallback != null) {
            new VideoDataCallBack.InterruptEvent().interrupted = true;
        }
    }

    /**
     * Stops the detector before releasing it, then nulls the field so later handleInterrupt calls
     * return early and the next initClassroom builds a new detector.
     */
    private void releaseInterruptDetector() {
        synchronized (lock) {
            if (interruptDetector != null) {
                interruptDetector.stop();
                interruptDetector.release();
            }
            interruptDetector = null;
        }
    }

    private void reset() {
    }

    @Override
    public void cameraCtrl(String params) {
        // Like the other guarded methods, this throws NullPointerException when no engine exists
        // instead of reaching the native call.
        checkEngine(engine);
        engine.cameraCtrl(params);
    }

    /**
     * Throws with a fixed message when the handle is null; callers pass the engine field
     * immediately before using it.
     */
    public void checkEngine(SeminoleApi seminoleApi) {
        if (seminoleApi == null) {
            throw new NullPointerException("seminoleApi is null");
        }
    }

    @Override
    public void createEngine(int appType, int classroomType) {
        SeminoleVKLog seminoleVKLog;
        SeminoleVKEventLoop seminoleVKEventLoop;
        // Out-of-range codes map to defaults instead of being rejected, so createEngine(0, 0)
        // builds a parent app in an ALTAR classroom.
        AppType appTypeEnum = toAppType(appType);
        ClassroomType classroomTypeEnum = toClassroomType(classroomType);
        // A repeated call is logged, and the earlier engine is destroyed before the new one
        // replaces it.
        if (engine != null) {
            RaptorLog.logVerbose("sam", "createEngine 多次调用");
            destroyEngine();
        }
        // The log sink and event loop are built first because they are arguments to
        // SeminoleApi.createEngine.
        seminoleVKLog = new SeminoleVKLog(seminoleCallBack);
        seminoleVKEventLoop = new SeminoleVKEventLoop(seminoleCallBack);
        RaptorLog.logVerbose("sam", "create seminole");
        engine = SeminoleApi.createEngine(appTypeEnum, classroomTypeEnum, seminoleVKLog, seminoleVKEventLoop);
        if (engine != null) {
            RaptorLog.logVerbose("sam", "create seminole success");
        }
        // Each observer wraps the same seminoleCallBack, so API, audio, video, signal and network
        // events all reach one handler.
        SeminoleAPiObserver seminoleAPiObserver = new SeminoleAPiObserver(seminoleCallBack);
        SeminoleAudioObserver seminoleAudioObserver = new SeminoleAudioObserver(seminoleCallBack);
        SeminoleVideoObserver seminoleVideoObserver = new SeminoleVideoObserver(seminoleCallBack);
        SeminoleSignalObserver seminoleSignalObserver = new SeminoleSignalObserver(seminoleCallBack);
        SeminoleNetworkObserver seminoleNetworkObserver = new SeminoleNetworkObserver(seminoleCallBack);
        engine.setApiObserver(seminoleAPiObserver);
        engine.setAudioObserver(seminoleAudioObserver);
        engine.setVideoObserver(seminoleVideoObserver);
        engine.setSignalObserver(seminoleSignalObserver);
        engine.setNetworkObserver(seminoleNetworkObserver);
        // Log output goes to the external storage root; the level is 1 with debug on and 0
        // otherwise.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        int logLevel = debugEnabled ? 1 : 0;
        engine.setLogLevel(logLevel, path);
        // Proxy setup runs after the engine exists because configureProxy does nothing while
        // engine is null.
        configureProxy();
    }

    // Passes the system HTTP proxy, if one is set, on to the engine.
    private void configureProxy() {
        // Reads the standard JVM proxy properties; for example, host "proxy" with port "8080"
        // leads to setProxy(true, "proxy", 8080).
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A missing port becomes "-1", which matches the -1 sentinel, so no proxy is set. A
        // non-numeric port makes parseInt throw NumberFormatException.
        if (port == null) {
            port = "-1";
        }
        int portNum = Integer.parseInt(port);
        // An empty or missing host also skips the proxy, even when a valid port is set.
        if (!TextUtils.isEmpty(host) && portNum != -1) {
            SeminoleApi api = this.engine;
            if (api != null) {
                api.setProxy(true, host, portNum);
            }
        }
    }

    @Override
    public boolean destroyEngine() {
        boolean seminoleApiResult;
        RaptorLog.logVerbose("sam", "destroyEngine seminole");
        checkEngine(engine);
        // Interrupt tracking is torn down before the native engine is destroyed; the boolean
        // returned is the native result.
        releaseInterruptDetector();
        checkEngine(engine);
        seminoleApiResult = engine.destroyEngine();
        // Cleared even when the native destroy returns false, so hasEngine then reports false and
        // guarded calls throw.
        engine = null;
        return seminoleApiResult;
    }

    @Override
    public boolean enterClassroom(String params) {
        // Behaves the same as initClassroom.
        return initClassroom(params);
    }

    @Override
    public void exitClassroom() {
        // The flag is cleared before the native exit, and the detector is released after it.
        checkEngine(engine);
        inClassroom = false;
        engine.exitClassroom();
        releaseInterruptDetector();
    }

    @Override
    public void externalCtrl(String params) {
        checkEngine(engine);
        engine.externalCtrl(params);
    }

    @Override
    public String getEnvParams(ConfigParams configParams) {
        // Static pass-through that needs no engine.
        return SeminoleApi.getEnvParams(configParams);
    }

    @Override
    public SignalApi getSignalInstance() {
        checkEngine(engine);
        return engine.getSinalInstance();
    }

    @Override
    public String getVersion() {
        return SeminoleApi.getVersion();
    }

    /**
     * Non-throwing check that callers can use before the guarded methods.
     */
    public boolean hasEngine() {
        return engine != null;
    }

    @Override
    public boolean initClassroom(String params) {
        checkEngine(engine);
        // The flag and detector are set before the native call, so they remain set even when
        // initClassroom returns false.
        inClassroom = true;
        synchronized (lock) {
            // An existing detector is kept, so a second initClassroom keeps the keys registered
            // earlier.
            if (interruptDetector == null) {
                interruptDetector = new InterruptDetector();
            }
        }
        return engine.initClassroom(params);
    }

    @Override
    public void micCtrl(String params) {
        checkEngine(engine);
        engine.micCtrl(params);
    }

    @Override
    public void registerAppCmdCallback(AppCmdCallback appCmdCallback) {
        this.appCmdCallback = appCmdCallback;
    }

    @Override
    public void registerAudioDataCallBack(AudioDataCallBack audioDataCallBack) {
        this.audioCallback = audioDataCallBack;
    }

    @Override
    public void registerCameraCtrlResponseCallback(CameraCtrlResponseCallback cameraCtrlCallback) {
        this.cameraCtrlCallback = cameraCtrlCallback;
    }

    @Override
    public void registerClassroomStateCallback(ClassroomStateCallback classroomStateCallback) {
        this.classroomStateCallback = classroomStateCallback;
    }

    @Override
    public void registerLogCallback(LogCallback logCallback) {
        this.logCallback = logCallback;
    }

    @Override
    public void registerMicCtrlResponseCallback(MicCtrlResponseCallback micCtrlCallback) {
        this.micCtrlCallback = micCtrlCallback;
    }

    @Override
    public void registerSignalCallback(SignalCallback signalCallback) {
        this.signalCallback = signalCallback;
    }

    @Override
    public void registerSpeakerCtrlResponseCallback(SpeakerCtrlResponseCallback speakerCtrlCallback) {
        this.speakerCtrlCallback = speakerCtrlCallback;
    }

    @Override
    public void registerVideoDataCallBack(VideoDataCallBack videoCallback) {
        this.videoCallback = videoCallback;
    }

    @Override
    public void removeAllCallback() {
        // Only the listener fields are cleared; the engine and its observers stay attached.
        this.appCmdCallback = null;
        this.audioCallback = null;
        this.cameraCtrlCallback = null;
        this.classroomStateCallback = null;
        this.logCallback = null;
        this.micCtrlCallback = null;
        this.signalCallback = null;
        this.speakerCtrlCallback = null;
        this.videoCallback = null;
    }

    @Override
    public void roomCtrl(String params) {
        checkEngine(engine);
        engine.roomCtrl(params);
    }

    @Override
    public void sendAudioFrame(ISAudioFrame iSAudioFrame) {
        checkEngine(engine);
        engine.sendAudioFrame(iSAudioFrame);
    }

    @Override
    public void sendSignalMsg(String msg) {
        checkEngine(engine);
        engine.sendSignalMsg(msg);
    }

    @Override
    public void sendVideoFrame(int width, int height, int rotation, ISVideoFrame iSVideoFrame) {
        checkEngine(engine);
        engine.sendVideoFrame(width, height, rotation, iSVideoFrame);
    }

    @Override
    public boolean setAccessToken(String token) {
        checkEngine(engine);
        return engine.setAccessToken(token);
    }

    @Override
    public void setAppStatus(String status) {
        checkEngine(engine);
        engine.setAppStatus(status);
    }

    @Override
    public void setDebug(boolean debug) {
        // The flag is stored even without an engine and is applied by createEngine later.
        debugEnabled = debug;
        if (engine != null) {
            SeminoleApi.setDebug(debugEnabled ? 1 : 0);
        }
    }

    @Override
    public void setEnvParams(ConfigParams configParams, String value) {
        checkEngine(engine);
        // Requires an engine even though the call it makes is static.
        SeminoleApi.setEnvParams(configParams, value);
    }

    @Override
    public void setFaceEngineMode(boolean enabled) {
        SeminoleApi.setFaceEngineMode(enabled);
    }

    @Override
    public boolean setHostAddress(String address) {
        checkEngine(engine);
        return engine.setHostAddress(address);
    }

    @Override
    public void setNetworkStatus(String status) {
        checkEngine(engine);
        engine.setNetworkStatus(status);
    }

    @Override
    public void setPROXY(boolean enabled, String host, int port) {
        checkEngine(engine);
        engine.setProxy(enabled, host, port);
    }

    @Override
    public void setQOEMode(boolean enabled) {
        SeminoleApi.setQOEMode(enabled);
    }

    @Override
    public void setQoeEvent(String event) {
        // Unlike the guarded methods, a missing engine makes this call do nothing instead of
        // throwing.
        SeminoleApi seminoleApi = engine;
        if (seminoleApi == null) {
        } else {
            seminoleApi.setQoeEvent(event);
        }
    }

    @Override
    public void setSdkMode(int sdkMode) {
        SdkMode sdkModeEnum;
        // For example, 2 selects SDK_MODE_SIGNAL, while 0 or 4 selects SDK_MODE_UNKNOWNS; the mode
        // is set statically and needs no engine.
        switch (sdkMode) {
            case 1: {
                sdkModeEnum = SdkMode.SDK_MODE_NORMAL;
                break;
            }
            case 2: {
                sdkModeEnum = SdkMode.SDK_MODE_SIGNAL;
                break;
            }
            case 3: {
                sdkModeEnum = SdkMode.SDK_MODE_MEDIA;
                break;
            }
            default: {
                sdkModeEnum = SdkMode.SDK_MODE_UNKNOWNS;
                break;
            }
        }
        SeminoleApi.setSdkMode(sdkModeEnum);
    }

    @Override
    public void setSpeakerMediaMode(boolean enabled) {
        SeminoleApi.setSpeakerMediaMode(enabled);
    }

    @Override
    public void speakerCtrl(String params) {
        checkEngine(engine);
        engine.speakerCtrl(params);
    }

    @Override
    public boolean startClassroom(String params) {
        checkEngine(engine);
        return engine.startClassroom(params);
    }

    @Override
    public void testEntry(String params) {
        checkEngine(engine);
        engine.testEntry(params);
    }
}
