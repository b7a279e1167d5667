/*
 * Drives Fresco's progressive JPEG decoding: each next scan to decode is two past the current one,
 * and any scan numbered 5 or higher is reported as good enough to show.
 */
package app.image;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

public class ProgressiveScanConfig implements ProgressiveJpegConfig {

    public final ImageCacheConfig cacheConfig;

    public ProgressiveScanConfig(ImageCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    @Override
    public QualityInfo getQualityInfo(int scanNumber) {
        // The last argument to ImmutableQualityInfo.of marks the result as not full quality,
        // whatever the scan number.
        boolean isGoodEnough = (scanNumber >= 5);
        return ImmutableQualityInfo.of(scanNumber, /* isGoodEnough: */isGoodEnough, false);
    }

    @Override
    public int getNextScanNumberToDecode(int scanNumber) {
        return scanNumber + 2;
    }
}
