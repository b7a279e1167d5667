/*
 * Checks SeminoleRaptorEngine, which builds a SeminoleApi in createEngine and relays its
 * classroom, mic and log events to callbacks registered beforehand. The createEngine arguments
 * pick the app type and classroom type, setDebug sets the SDK log level, and the http proxy system
 * properties are passed to the SDK when the engine is created. The last test covers the interrupt
 * detector: after at least three seconds without a frame the local stream is reported interrupted,
 * and the next frame reports it back. Exiting the classroom removes the detector.
 */
package app.raptor.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvonex.raptor.interfaces.VideoDataCallBack;
import com.cyvonex.seminole.AppType;
import com.cyvonex.seminole.ClassroomType;
import com.cyvonex.seminole.ISVideoFrame;
import com.cyvonex.seminole.SeminoleApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The RTC engine wrapper over the SDK (its native libraries are built stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class SeminoleRaptorEngineTest {

    @Test
    public void createdEngineReachesTheSdkAndForwardsItsEvents() {
        assertNotNull(SeminoleRaptorEngine.getInstance());
        // A new instance is built instead of the shared one, so each test has its own engine and
        // callbacks.
        SeminoleRaptorEngine raptor = new SeminoleRaptorEngine();
        List<String> seen = new ArrayList<>();
        // Callbacks are registered before createEngine, and the events below still reach them.
        raptor.registerClassroomStateCallback(seen::add);
        raptor.registerMicCtrlResponseCallback(r -> seen.add("mic " + r));
        raptor.registerLogCallback(msg -> seen.add("log " + msg));
        raptor.setDebug(true);
        // With setDebug(true), arguments 2 and 3 give APP_STUDENT, CLASSROOM_ALTAR_V2 and log
        // level 1.
        raptor.createEngine(2, 3);

        SeminoleApi sdk = raptor.engine;
        assertEquals(AppType.APP_STUDENT, sdk.appType);
        assertEquals(ClassroomType.CLASSROOM_ALTAR_V2, sdk.classroomType);
        assertEquals(1, sdk.logLevel);
        // The SDK observer holds the wrapper's own seminoleCallBack, which is the path by which
        // SDK events reach the callbacks registered above.
        assertSame(raptor.seminoleCallBack, sdk.apiObserver.callback);
        assertTrue(raptor.initClassroom("room-1"));
        assertTrue(raptor.startClassroom("room-1"));
        raptor.micCtrl("{\"open\":1}");
        raptor.exitClassroom();
        // Each step logs before its state event, the mic response arrives prefixed by its
        // callback, and the exit log has nothing after "exit ".
        assertEquals(List.of("log init room-1", "init", "log start room-1", "start", "mic {\"open\":1}",
                "log exit ", "exit"), seen);
        assertFalse(raptor.inClassroom);

        seen.clear();
        // enterClassroom runs only the init step, with no start events, and marks the engine as in
        // a classroom.
        assertTrue(raptor.enterClassroom("room-2"));
        assertEquals(List.of("log init room-2", "init"), seen);
        assertTrue(raptor.inClassroom);
        assertTrue(raptor.destroyEngine());
        assertFalse(raptor.hasEngine());
    }

    @Test
    public void typesFallBackAndProxyIsPassedOn() {
        SeminoleRaptorEngine raptor = new SeminoleRaptorEngine();
        // Before createEngine there is no SDK object, so classroom calls throw
        // NullPointerException with "seminoleApi is null".
        try {
            raptor.initClassroom("room");
            fail();
        } catch (NullPointerException e) {
            assertEquals("seminoleApi is null", e.getMessage());
        }
        // The proxy properties are set only around createEngine and cleared in finally; the engine
        // keeps the host and port it read when it was created.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "3128");
        try {
            raptor.createEngine(7, 0);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // Arguments 7 and 0 give APP_PARENT and CLASSROOM_ALTAR, and without setDebug the log
        // level stays 0.
        assertEquals(AppType.APP_PARENT, raptor.engine.appType);
        assertEquals(ClassroomType.CLASSROOM_ALTAR, raptor.engine.classroomType);
        assertEquals(0, raptor.engine.logLevel);
        assertEquals("127.0.0.1", raptor.engine.proxyHost);
        assertEquals(3128, raptor.engine.proxyPort);
    }

    @Test
    public void aSilentStreamIsReportedInterruptedThenBackUntilTheClassroomIsExited() throws Exception {
        SeminoleRaptorEngine raptor = new SeminoleRaptorEngine();
        // A blocking queue lets the test wait with a timeout for interrupt events that arrive
        // after some delay.
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        raptor.registerVideoDataCallBack(new VideoDataCallBack() {
            @Override
            public void onVideoFrame(ISVideoFrame frame) {
                seen.add("frame");
            }

            @Override
            public void onInterrupt(InterruptEvent event) {
                seen.add(event.key + " " + event.interrupted);
            }
        });
        raptor.createEngine(3, 1);
        raptor.initClassroom("room-1");
        raptor.startClassroom("room-1");
        ISVideoFrame frame = new ISVideoFrame() {
        };
        // The time of the last frame, so the gap before the interrupt can be measured.
        long lastFrame = System.currentTimeMillis();
        raptor.sendVideoFrame(640, 480, 0, frame);
        assertEquals("frame", seen.poll());
        // Waits up to 5 s for the interrupt; the next check requires at least 3000 ms of silence
        // before it arrived.
        assertEquals(SeminoleApi.LOCAL_STREAM + " true", seen.poll(5, TimeUnit.SECONDS));
        assertTrue(System.currentTimeMillis() - lastFrame >= 3000);
        raptor.sendVideoFrame(640, 480, 0, frame);
        // The recovery event is queued before the frame itself.
        assertEquals(SeminoleApi.LOCAL_STREAM + " false", seen.poll());
        assertEquals("frame", seen.poll());
        raptor.exitClassroom();
        // Exiting clears the detector; 4 s with no event then shows that no further interrupt is
        // reported after three seconds of silence.
        assertNull(raptor.interruptDetector);
        assertNull(seen.poll(4, TimeUnit.SECONDS));
    }
}
