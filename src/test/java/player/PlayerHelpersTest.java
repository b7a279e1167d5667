/*
 * An anonymous BaseEnginePlayer records into seen instead of working: the current thread for
 * checkError and a size string for render reports. JUnit creates the class anew for each test, so
 * each test gets a fresh player and list.
 */
package player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvonex.appengine.media.BaseEnginePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/** The player's error check runs on its handler; the render size is reported once. */
@RunWith(RobolectricTestRunner.class)
public class PlayerHelpersTest {

    private final List<Object> seen = new ArrayList<>();

    private final BaseEnginePlayer player = new BaseEnginePlayer() {
        @Override
        public void checkError() {
            seen.add(Thread.currentThread());
        }
    };

    @Test
    public void errorCheckFromTheTimerRunsOnThePlayersHandler() throws Exception {
        Timer timer = new Timer();
        // The Timer runs the task on its own thread; the sleep gives it time to post, and idling
        // the main looper then runs the check.
        timer.schedule(new ErrorCheckTask(player), 0);
        Thread.sleep(200);
        timer.cancel();
        ShadowLooper.idleMainLooper();
        // Exactly one entry, the main thread, so the check ran once and not on the Timer thread.
        assertEquals(List.of(Looper.getMainLooper().getThread()), seen);
    }

    @Test
    public void renderSizeIsReportedOnceAfterLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(120, 80));
        // Records the size as width x height, e.g. "120x80".
        player.mRenderViewListener = (w, h) -> seen.add(w + "x" + h);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new RenderSizeListener(player, view));
        ShadowLooper.idleMainLooper();
        // A second layout pass must not report again, so the list keeps only the first size.
        view.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("120x80"), seen);
    }
}
