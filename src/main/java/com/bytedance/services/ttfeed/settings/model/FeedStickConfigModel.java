/*
 * Three stick-related flags, all false until the converter sets them.
 */
package com.bytedance.services.ttfeed.settings.model;

public class FeedStickConfigModel {
    public boolean useStickProtection;
    public boolean sortFeedByBehotTime;
    public boolean useStickHandler;
}
