/*
 * Four dislike display flags, of which only mDislikeInvisibleDelete starts true.
 */
package com.bytedance.services.ttfeed.settings.model;

public class NewDislikeConfigModel {
    public boolean mNewDislikeShow = false;
    public boolean mDislikeCloseShow = false;
    public boolean mDislikeInvisibleDelete = true;
    public boolean mOnlyDislikeShow = false;
}
