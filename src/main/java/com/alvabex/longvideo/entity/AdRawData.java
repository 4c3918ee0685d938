/*
 * Holds one display setting for an ad, the feed bottom bar style, which extractFields reads from
 * JSON.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.storage.database.DBData;

import org.json.JSONObject;

@DBData
public class AdRawData {

    public static final int FEED_BOTTOM_STYLE_BUTTON = 0;
    public static final int FEED_BOTTOM_STYLE_NO_BUTTON = 1;

    public int mBottomBarStyle = FEED_BOTTOM_STYLE_BUTTON;

    public void extractFields(JSONObject json) {
        if (null == json) {
            return;
        }

        // A missing or non-numeric key falls back to the button style (0).
        mBottomBarStyle = json.optInt("stream_bottom_bar_style", FEED_BOTTOM_STYLE_BUTTON);
    }

}
