/*
 * Counts frames per second with the Choreographer. start resets the counters and asks for the next
 * frame. doFrame asks again after every frame, so it keeps running each frame until stop removes
 * it. stop returns the per-second counts gathered so far.
 */
package monitor;

import android.view.Choreographer;

import java.util.ArrayList;

public class FpsCounter implements Choreographer.FrameCallback {

    public static FpsCounter instance;

    public long startTime = 0;
    public long lastFrameTime = 0;
    public int frameCount = 0;
    public long lastSecondTime = 0;

    public ArrayList<Integer> fpsSamples;

    public static FpsCounter getInstance() {
        if (instance == null) {
            instance = new FpsCounter();
        }
        return instance;
    }

    public void start() {
        frameCount = 0;
        lastSecondTime = 0;
        fpsSamples = new ArrayList<>();
        Choreographer.getInstance().postFrameCallback(this);
    }

    public ArrayList<Integer> stop() {
        Choreographer.getInstance().removeFrameCallback(this);
        return fpsSamples;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTime = System.currentTimeMillis();
        recordFrame(frameTimeNanos);
        Choreographer.getInstance().postFrameCallback(this);
    }

    private void recordFrame(long frameTimeNanos) {
        frameCount++;
        // A lastSecondTime of 0 means no window has begun yet, so the first frame after start
        // opens one.
        if (lastSecondTime == 0) {
            lastSecondTime = frameTimeNanos;
        }
        // Frame times are in nanoseconds. Once at least a second has passed, the frames counted so
        // far, including this one, become one sample and a new window starts here, e.g. 60 frames
        // over 1.0 s adds 60.
        float durationSecond = (frameTimeNanos - lastSecondTime) / 1000000000.0f;
        if (durationSecond >= 1) {
            lastSecondTime = frameTimeNanos;
            if (fpsSamples != null) {
                fpsSamples.add(frameCount);
            }
            frameCount = 0;
        }
    }
}
