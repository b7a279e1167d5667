package app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.common.internal.Supplier;

import f.e.c.b.f_2;
import f.e.j.c.D;
import f.e.j.e.m_2;

import java.io.File;

public class ImageCacheConfig {
    public static final String SMALL_CACHE_NAME = "image_small_cache";
    public static final String DISK_CACHE_NAME = "image_cache";
    public static final int DISK_CACHE_SIZE = 10 * 1024 * 1024;
    public static final int SMALL_CACHE_SIZE = 5 * 1024 * 1024;
    public m_2 pipelineConfig;

    /**
     * Built on the first call and cached; later calls return the same object and ignore the
     * context they pass.
     */
    public m_2 getPipelineConfig(Context context) {
        if (pipelineConfig == null) {
            // Both disk caches live in the app cache directory and are told apart only by their
            // names.
            File imagesCacheDir = context.getApplicationContext().getCacheDir();

            f_2 diskCacheConfig = f_2.a(context)
                    .a(DISK_CACHE_NAME)
                    .a(imagesCacheDir)
                    .a();

            f_2 smallCacheConfig = f_2.a(context)
                    .a(imagesCacheDir)
                    .a(SMALL_CACHE_NAME)
                    .a(DISK_CACHE_SIZE)
                    .b(SMALL_CACHE_SIZE)
                    .a();

            pipelineConfig = m_2.b(context)
                    .a(Bitmap.Config.RGB_565)
                    .a(true)
                    // 设置JPG渐进式加载
                    .a(new ProgressiveScanConfig(this))
                    .a(new MemoryCacheParamsSupplier(
                            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                    .a(diskCacheConfig)
                    .b(smallCacheConfig)
                    .b(true)
                    .a();
        }
        return pipelineConfig;
    }

    /**
     * Non-static inner class, so each supplier also holds a reference to the ImageCacheConfig that
     * created it.
     */
    public class MemoryCacheParamsSupplier implements Supplier<D> {
        // ActivityManager 可用于资源信息获取
        public final ActivityManager activityManager;

        public MemoryCacheParamsSupplier(ActivityManager activityManager) {
            this.activityManager = activityManager;
        }

        @Override
        public D get() {
            // The same byte limit fills the first and third arguments; only the second differs, 56
            // from Lollipop on and 256 before.
            int maxCacheSize = getMaxCacheSize();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                return new D(
                        maxCacheSize,
                        56,
                        maxCacheSize,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            } else {
                return new D(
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

            final int maxMemory = Math.min(memoryClass * 1024 * 1024, Integer.MAX_VALUE);
            // Below 32 MB the cap is 4 MB, and below 64 MB it is 6 MB; above that it is a quarter,
            // so a 256 MB class gives 64 MB.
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
