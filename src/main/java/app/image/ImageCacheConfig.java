/*
 * Builds one Fresco pipeline configuration: two disk caches under the app's cache directory, a
 * memory-cache limit derived from the device memory class, RGB_565 bitmaps, downsampling and
 * progressive JPEG decoding. getPipelineConfig builds on its first call and returns the same
 * object afterwards, so the context passed to later calls is ignored. The inner supplier computes
 * the memory limits anew each time the pipeline calls get.
 */
package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.common.internal.Supplier;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class ImageCacheConfig {
    public static final String SMALL_CACHE_NAME = "image_small_cache";
    public static final String DISK_CACHE_NAME = "image_cache";
    /**
     * Caps for the small-image disk cache: 10 MB normally and 5 MB when the device is low on disk
     * space.
     */
    public static final int SMALL_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    public static final int SMALL_CACHE_LOW_DISK_SIZE = 5 * 1024 * 1024;
    /**
     * Null until the first getPipelineConfig call builds it.
     */
    public ImagePipelineConfig pipelineConfig;

    public ImagePipelineConfig getPipelineConfig(Context context) {
        if (pipelineConfig == null) {
            // Both disk caches live under the application cache directory; the main cache keeps
            // Fresco's default sizes since none are set.
            File imagesCacheDir = context.getApplicationContext().getCacheDir();

            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryName(DISK_CACHE_NAME)
                    .setBaseDirectoryPath(imagesCacheDir)
                    .build();

            DiskCacheConfig smallCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(imagesCacheDir)
                    .setBaseDirectoryName(SMALL_CACHE_NAME)
                    .setMaxCacheSize(SMALL_CACHE_MAX_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(SMALL_CACHE_LOW_DISK_SIZE)
                    .build();

            // RGB_565 stores 2 bytes per pixel instead of 4 and drops the alpha channel, halving
            // decoded bitmap memory.
            pipelineConfig = ImagePipelineConfig.newBuilder(context)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setDownsampleEnabled(true)
                    // 设置JPG渐进式加载
                    .setProgressiveJpegConfig(new ProgressiveScanConfig(this))
                    .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(
                            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setSmallImageDiskCacheConfig(smallCacheConfig)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .build();
        }
        return pipelineConfig;
    }

    /**
     * Inner, non-static class, so each supplier also holds its enclosing ImageCacheConfig.
     */
    public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
        // ActivityManager 可用于资源信息获取
        public final ActivityManager activityManager;

        public MemoryCacheParamsSupplier(ActivityManager activityManager) {
            this.activityManager = activityManager;
        }

        @Override
        public MemoryCacheParams get() {
            // Arguments in MemoryCacheParams order: max cache bytes, max entries, eviction-queue
            // bytes, eviction-queue entries, max entry bytes. Example: a 256 MB memory class gives
            // 64 MB for both cache and eviction queue, with at most 56 entries on Lollipop and
            // later and 256 before.
            int maxCacheSize = getMaxCacheSize();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                return new MemoryCacheParams(
                        maxCacheSize,
                        56,
                        maxCacheSize,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            } else {
                return new MemoryCacheParams(
                        maxCacheSize,
                        256,
                        maxCacheSize,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }
        }

        /**
         * 获取可用的最大缓存大小
         *
         * @return 最大缓存大小
         */
        private int getMaxCacheSize() {
            // getMemoryClass() 单位为MB
            final int memoryClass = activityManager.getMemoryClass();

            // Example: memoryClass 24 is below 32 MB and gives 4 MB; 48 gives 6 MB; 128 gives
            // 134217728 / 4 = 33554432 bytes, a quarter of the class.
            final int maxMemory = Math.min(memoryClass * 1024 * 1024, Integer.MAX_VALUE);
            if (maxMemory < (32 * 1024 * 1024)) {
                return (4 * 1024 * 1024);
            } else if (maxMemory < (64 * 1024 * 1024)) {
                return (6 * 1024 * 1024);
            } else {
                return maxMemory / 4;
            }
        }
    }
}
