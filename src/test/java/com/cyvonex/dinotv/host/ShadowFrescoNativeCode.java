/*
 * Each nested class shadows one type: two make Fresco choose its Java code paths, and the third
 * makes BitmapFactory honour inBitmap.
 */
package com.cyvonex.dinotv.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.core.NativeCodeSetup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * Host adaptation: Fresco's native libraries don't exist on a JVM, so under Robolectric the
 * pipeline takes Fresco's own Java paths: byte-buffer memory chunks and no native transcoder or
 * decoder, as its BUFFER_MEMORY chunk type and useNativeCode=false would give on a device. Fresco
 * decodes into a pooled bitmap (inBitmap), which Robolectric's legacy BitmapFactory ignores: the
 * decoded pixels are put into that bitmap, as a device does.
 */
public class ShadowFrescoNativeCode {

    @Implements(NativeCodeSetup.class)
    public static class ShadowNativeCodeSetup {
        @Implementation
        public static boolean getUseNativeCode() {
            return false;
        }
    }

    @Implements(ImagePipelineConfig.class)
    public static class ShadowImagePipelineConfig {
        @Implementation
        public int getMemoryChunkType() {
            return MemoryChunkType.BUFFER_MEMORY;
        }
    }

    @Implements(BitmapFactory.class)
    public static class ShadowReusingBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
            // Robolectric decodes first; its result decides everything below.
            Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
            Bitmap target = opts == null ? null : opts.inBitmap;
            // Without a pooled target, for a bounds-only decode, or when decoding fails,
            // Robolectric's result is returned unchanged.
            if (decoded == null || target == null || opts.inJustDecodeBounds) {
                return decoded;
            }
            int w = decoded.getWidth();
            int h = decoded.getHeight();
            // One int per pixel: a 100×50 image needs 5000 entries, read row by row with a stride
            // of the width.
            int[] pixels = new int[w * h];
            decoded.getPixels(pixels, 0, w, 0, 0, w, h);
            // The target is resized to the decoded size and config before the pixels are copied,
            // so setPixels gets the same dimensions it was read with.
            target.reconfigure(w, h, decoded.getConfig());
            target.setPixels(pixels, 0, w, 0, 0, w, h);
            // Returning the pooled target rather than the new bitmap gives Fresco back the same
            // object it passed in.
            return target;
        }
    }
}
