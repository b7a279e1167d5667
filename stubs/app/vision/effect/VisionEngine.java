package app.vision.effect;

import android.app.Activity;

import com.cyvonex.visioneffect.display.DetectListener;

/**
 * Stand-in for the maker's AR vision engine (face and gesture detection, stickers on camera
 * frames): device-level work that is not rebuilt. It keeps its switches, the loaded sticker and the
 * listener the engine reports detections to; a processed frame goes back to the listener as it is.
 */
public class VisionEngine {

    public final Activity activity;
    public int detectMode;
    public boolean running;
    public boolean faceDetectEnabled;
    public boolean gestureDetectEnabled;
    public boolean stickerEnabled;
    public String stickerPath;
    public DetectListener detectListener;

    public VisionEngine(Activity activity) {
        this.activity = activity;
    }

    public void setDetectMode(int mode) {
        detectMode = mode;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        detectListener = null;
    }

    public void setDetectListener(DetectListener listener) {
        detectListener = listener;
    }

    public void setFaceDetectEnabled(boolean enabled) {
        faceDetectEnabled = enabled;
    }

    public void setGestureDetectEnabled(boolean enabled) {
        gestureDetectEnabled = enabled;
    }

    public void setStickerEnabled(boolean enabled) {
        stickerEnabled = enabled;
    }

    public void loadSticker(String path) {
        stickerPath = path;
    }

    public void processFrame(byte[] yuv, int cameraId, int rotation, int width, int height) {
        if (running && detectListener != null) {
            detectListener.onBufferProcessed(yuv, width, height);
        }
    }
}
