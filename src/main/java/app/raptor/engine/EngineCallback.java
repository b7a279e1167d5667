/*
 * Implements the SDK's SeminoleCallBack by forwarding every event to the matching callback field
 * on the SeminoleRaptorEngine passed in. Each field is read again on every event, so callbacks can
 * be set or cleared on the engine at any time and the next event uses the current value. Text
 * events such as state, control responses, commands, signals, logs and network status pass their
 * string through unchanged, and audio frames pass as they are. Video is the one event that does
 * more than forward.
 */
package app.raptor.engine;

import com.cyvonex.raptor.SeminoleCallBack;
import com.cyvonex.seminole.ISAudioFrame;
import com.cyvonex.seminole.ISVideoFrame;

/**
 * Hands the RTC SDK's events to the callbacks registered on the engine; an event without a
 * registered callback is dropped. Each video frame first refreshes its stream's interrupt watch.
 */
public class EngineCallback implements SeminoleCallBack {

    /**
     * Owns the callback fields read on every event; this class never stores a callback of its own.
     */
    public final SeminoleRaptorEngine engine;

    public EngineCallback(SeminoleRaptorEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onClassroomState(String state) {
        if (engine.classroomStateCallback != null) {
            engine.classroomStateCallback.onClassroomState(state);
        }
    }

    @Override
    public void onCameraCtrlResponse(String result) {
        if (engine.cameraCtrlCallback != null) {
            engine.cameraCtrlCallback.onCameraCtrlResponse(result);
        }
    }

    @Override
    public void onMicCtrlResponse(String result) {
        if (engine.micCtrlCallback != null) {
            engine.micCtrlCallback.onMicCtrlResponse(result);
        }
    }

    @Override
    public void onSpeakerCtrlResponse(String result) {
        if (engine.speakerCtrlCallback != null) {
            engine.speakerCtrlCallback.onSpeakerCtrlResponse(result);
        }
    }

    @Override
    public void onAppCmd(String cmd) {
        if (engine.appCmdCallback != null) {
            engine.appCmdCallback.onAppCmd(cmd);
        }
    }

    @Override
    public void onSignalMsg(String msg) {
        if (engine.signalCallback != null) {
            engine.signalCallback.onSignalMsg(msg);
        }
    }

    @Override
    public void onLog(String msg) {
        if (engine.logCallback != null) {
            engine.logCallback.onLog(msg);
        }
    }

    @Override
    public void onNetworkStatus(String status) {
        if (engine.networkCallback != null) {
            engine.networkCallback.onNetworkStatus(status);
        }
    }

    @Override
    public void onAudioFrame(ISAudioFrame frame) {
        if (engine.audioCallback != null) {
            engine.audioCallback.onAudioFrame(frame);
        }
    }

    @Override
    public void onVideoFrame(String stream, ISVideoFrame frame) {
        // Runs before the null check below, so interrupt tracking still sees frames when no video
        // callback is set; the stream key goes only here, and videoCallback gets the frame alone.
        engine.handleInterrupt(stream);
        if (engine.videoCallback != null) {
            engine.videoCallback.onVideoFrame(frame);
        }
    }
}
