/*
 * Shared base of the engine's players. It holds a main-looper Handler, so work posted to it runs
 * on the UI thread, and a public render-size listener that stays null until set.
 */
package com.cyvonex.appengine.media;

import android.os.Handler;
import android.os.Looper;

/**
 * The base of the engine's players: the main-thread handler its error checks run on, and the
 * listener told the render view's size.
 */
public abstract class BaseEnginePlayer {

    public interface RenderViewListener {
        void onGetSize(int width, int height);
    }

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public RenderViewListener mRenderViewListener;

    /** Checks the playback for an error; runs on mHandler's thread. */
    public abstract void checkError();
}
