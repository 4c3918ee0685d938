/*
 * Builds executor tags by joining a kind prefix, the ad id and a source string, so tasks of one
 * kind for the same ad and source share a tag and only one stays queued; adId 42 with source
 * "feed" gives "RESOURCE42feed".
 */
package com.ss.android.ad.preload;

public class PreloadAdUtils {

    public static final String SOURCE_SPLASH = "splash";
    public static final String SOURCE_FEED = "feed";
    public static final String SOURCE_DETAIL = "detail";

    private static final String PRELOAD_RESOURCE_TAG_INFIX = "RESOURCE";
    private static final String PRELOAD_THIRD_TAG_INFIX = "THIRD";
    private static final String PRELOAD_IMMERISVE_TAG_INFIX = "IMMERSIVE";

    public static String createPreloadAdResourceTag(long adId,String source) {
        return PRELOAD_RESOURCE_TAG_INFIX + adId+source;
    }

    public static String createPreloadThirdAdTag(long adId,String source) {
        return PRELOAD_THIRD_TAG_INFIX + adId+source;
    }

    public static String createPreloadImmersiveAdTag(long adId,String source) {
        return PRELOAD_IMMERISVE_TAG_INFIX + adId+source;
    }
}
