/*
 * Checks three ad configuration types: an error code prints as its message, AdSize equality and
 * hash follow width and height, and NativeAdOptions takes the builder's values at build time.
 */
package ads;

import static org.junit.Assert.*;

import adconfig.AdDimensions;
import adconfig.VideoSettings;
import ads.core.AdErrorCode;
import ads.core.AdSize;
import ads.options.NativeAdOptions;

import org.junit.Test;

/** Jobs 16 to 18: error codes' texts, ad sizes, native ad options. */
public class AdsTest {

    @Test
    public void errorCodesReadAsTheirMessages() {
        assertEquals("Ad request successful, but no ad returned due to lack of ad inventory.", AdErrorCode.NO_FILL.toString());
    }

    @Test
    public void adSizesCompareByDimensions() {
        assertEquals(320, AdSize.BANNER.getWidth());
        assertEquals(50, AdSize.BANNER.getHeight());
        assertEquals("320x50", AdSize.BANNER.toString());
        AdSize banner = new AdSize(new AdDimensions(320, 50));
        // The new size is equal to the BANNER constant and shares its hash because both hold 320
        // by 50, while 50 by 320 and a bare AdDimensions of the same size are unequal.
        assertEquals(AdSize.BANNER, banner);
        assertEquals(AdSize.BANNER.hashCode(), banner.hashCode());
        assertNotEquals(AdSize.BANNER, new AdSize(new AdDimensions(50, 320)));
        assertNotEquals(AdSize.BANNER, new AdDimensions(320, 50));
    }

    @Test
    public void nativeAdOptionsTakeTheBuildersValues() {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        NativeAdOptions defaults = builder.build();
        assertFalse(defaults.getRequestMultipleImages() || defaults.getReturnUrlsOnly() || defaults.getStartMuted());
        assertEquals(1, defaults.getMediaAspectRatio());
        assertEquals(0, defaults.getAdChoicesPlacement());
        assertNull(defaults.getVideoOptions());

        VideoSettings video = new VideoSettings();
        // The same builder is reused after building the defaults. The last check below shows that
        // the earlier object kept its false flag, so setters called later do not reach an object
        // already built.
        NativeAdOptions set = builder.setRequestMultipleImages(true).setReturnUrlsOnly(true).setStartMuted(true)
                .setMediaAspectRatio(3).setAdChoicesPlacement(2).setVideoOptions(video).build();
        assertTrue(set.getRequestMultipleImages() && set.getReturnUrlsOnly() && set.getStartMuted());
        assertEquals(3, set.getMediaAspectRatio());
        assertEquals(2, set.getAdChoicesPlacement());
        // Video options are kept by reference, not copied.
        assertSame(video, set.getVideoOptions());
        assertFalse(defaults.getStartMuted());
    }
}
