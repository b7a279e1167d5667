/*
 * Feeds FpsCounter frame times by hand, without the Choreographer, and checks the per-second
 * samples that stop returns.
 */
package monitor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Frames counted in one-second windows between start and stop. */
@RunWith(RobolectricTestRunner.class)
public class FpsCounterTest {

    @Test
    public void twoSecondsOfFramesGiveOneSamplePerFullSecond() {
        FpsCounter counter = FpsCounter.getInstance();
        counter.start();
        // Choreographer's frames at 60 Hz for two seconds; the frame closing a window counts in it.
        long start = 7_000_000_000L;
        for (long frame = 0; frame <= 120; frame++) {
            counter.doFrame(start + frame * 1_000_000_000L / 60);
        }
        // 121 frames span 0 to 2 s: frames 0 to 60 make the first window (61 frames, with frame 60
        // at exactly 1 s closing it), and frames 61 to 120 make the second (60).
        assertEquals(List.of(61, 60), counter.stop());
    }
}
