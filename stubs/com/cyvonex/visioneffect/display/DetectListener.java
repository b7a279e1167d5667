package com.cyvonex.visioneffect.display;

/** Stand-in for the maker's AR vision engine: told each detection change and each processed frame. */
public interface DetectListener {

    void onDetectChanged(String action, int type);

    void onBufferProcessed(byte[] dataY, int width, int height);
}
