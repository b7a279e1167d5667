package com.cyvonex.dinotv.host;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.core.NativeCodeSetup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host adaptation: Fresco's native libraries don't exist on a JVM, so under Robolectric the
 * pipeline takes Fresco's own Java paths: byte-buffer memory chunks and no native transcoder or
 * decoder, as its BUFFER_MEMORY chunk type and useNativeCode=false would give on a device.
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
}
