/*
 * Builds a VideoDataCallBack.InterruptEvent from the detector's key and flag and delivers it
 * through the same engine videoCallback that EngineCallback feeds frames to.
 */
package app.raptor.engine;

import com.cyvonex.raptor.InterruptDetector;
import com.cyvonex.raptor.interfaces.VideoDataCallBack;

/**
 * Hands a stream the SDK's interrupt detector reports as interrupted (or back) to the engine's
 * video callback.
 */
public class InterruptListener implements InterruptDetector.IInterruptListener {

    public final SeminoleRaptorEngine engine;

    public InterruptListener(SeminoleRaptorEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onInterrupt(String key, boolean interrupted) {
        // With no video callback set, no event is built and the report is dropped.
        if (engine.videoCallback != null) {
            VideoDataCallBack.InterruptEvent event = new VideoDataCallBack.InterruptEvent();
            event.key = key;
            event.interrupted = interrupted;
            engine.videoCallback.onInterrupt(event);
        }
    }
}
