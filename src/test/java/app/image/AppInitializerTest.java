/*
 * Checks that AppInitializer.init sets up Fresco's image pipeline as ImageCacheConfig describes,
 * and that the bitmap memory-cache cap is picked from the device's memory class. Robolectric's
 * ActivityManager shadow supplies the memory class, so each test sets it before any config is
 * built. assertCache checks that each disk cache uses its expected directory name under the
 * application's cache dir.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start initialises Fresco with ImageCacheConfig's pipeline. */
@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    /**
     * The same Application is handed to init and is the source of the cache dir that both disk
     * caches must use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initSetsUpFrescoWithTheCacheConfig() {
        // The memory class is set before init because the memory-cache supplier reads it; with
        // 256, the cap asserted at the end is 64 MB.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(256);
        AppInitializer.init(app, "client-1");

        assertTrue(Fresco.hasBeenInitialized());
        ImagePipelineConfig config = (ImagePipelineConfig) Fresco.getImagePipeline().getConfig();
        assertEquals(Bitmap.Config.RGB_565, config.getBitmapConfig());
        assertCache(config.getMainDiskCacheConfig(), ImageCacheConfig.DISK_CACHE_NAME);
        assertCache(config.getSmallImageDiskCacheConfig(), ImageCacheConfig.SMALL_CACHE_NAME);
        assertEquals(ImageCacheConfig.SMALL_CACHE_MAX_SIZE, config.getSmallImageDiskCacheConfig().getDefaultSizeLimit());
        // After scan 1 the next scan decoded is 3, and scan 3 is not yet good enough while scan 5
        // is.
        assertEquals(3, config.getProgressiveJpegConfig().getNextScanNumberToDecode(1));
        assertFalse(config.getProgressiveJpegConfig().getQualityInfo(3).isOfGoodEnoughQuality());
        assertTrue(config.getProgressiveJpegConfig().getQualityInfo(5).isOfGoodEnoughQuality());
        // 64 * 1024 * 1024 is 67,108,864 bytes.
        assertEquals(64 * 1024 * 1024, config.getBitmapMemoryCacheParamsSupplier().get().maxCacheSize);
    }

    @Test
    public void memoryCacheCapFollowsTheMemoryClassBands() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Each pair is {memory class, expected cap in MB}: 16 gives 4, 32 and 63 both give 6, and
        // 64 gives 16.
        int[][] bands = {{16, 4}, {32, 6}, {63, 6}, {64, 16}};
        for (int[] band : bands) {
            shadowOf(am).setMemoryClass(band[0]);
            // Each pass builds a fresh supplier on a new ImageCacheConfig, so each band's cap is
            // computed from that band's memory class alone.
            assertEquals(band[1] * 1024 * 1024,
                    new ImageCacheConfig().new MemoryCacheParamsSupplier(am).get().maxCacheSize);
        }
    }

    /**
     * Both disk caches must share the application's cache dir and differ only by directory name.
     */
    private void assertCache(DiskCacheConfig cache, String name) {
        assertEquals(name, cache.getBaseDirectoryName());
        assertEquals(app.getCacheDir(), cache.getBaseDirectoryPathSupplier().get());
    }
}
