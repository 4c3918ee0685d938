/*
 * Builds a long-video card model from a JSON object, mapping ids, a bit mask of display sections,
 * links, titles and a cover image, and toJson writes the same fields back. parse also reads a
 * "log_pb" query parameter out of the action URL. updateWebUrl fills in one of two default
 * download URLs when the payload had none. The two isShouldShow methods each test one bit of
 * sectionControl. toJson writes neither album nor logPb.
 */
package com.bytedance.article.common.model.detail;

import android.net.Uri;
import android.text.TextUtils;

import com.alvabex.longvideo.entity.Album;
import com.alvabex.utility.UriUtils;
import com.ss.android.xigualive.api.data.ImageUrl;

import org.json.JSONObject;

public class LongVideoInfo {
    public static final String XIGUA_APP_DETAIL_DEFAULT_DOWNLOAD_URL = "https://download.example/Fvx/";
    public static final String XIGUA_APP_LIST_DEFAULT_DOWNLOAD_URL = "https://download.example/5RFE/";
    /**
     * Single-bit masks tested against sectionControl.
     */
    private static final int DETAIL_CARD_RECOMMEND_CONTROL = 8;
    private static final int END_COVER_RECOMMEND_CONTROL = 4;
    private static final String KEY_ACTION_URL = "action_url";
    private static final String KEY_ALBUM_ID = "album_id";
    private static final String KEY_ALBUM_SUBTITLE = "sub_title";
    private static final String KEY_ALBUM_TITLE = "title";
    private static final String KEY_COVER = "cover";
    private static final String KEY_EPISODE_ID = "episode_id";
    private static final String KEY_SECTION_CONTROL = "section_control";
    private static final String KEY_WEB_URL = "web_url";
    public String actionUrl;
    public Album album;
    public long albumId;
    public ImageUrl cover;
    public long episodeId;
    /**
     * Filled only from the action URL's query parameter, never straight from the JSON.
     */
    public String logPb;
    /**
     * Bit mask: bit value 4 enables the end cover and 8 enables the detail card. Example: 12
     * enables both, 4 enables only the end cover.
     */
    public int sectionControl;
    public String subTitle;
    public String title;
    public String webUrl;

    public static LongVideoInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LongVideoInfo info = new LongVideoInfo();
        // optLong and optInt yield 0 for missing or non-numeric keys, and optString yields "", so
        // actionUrl and webUrl are never null after parse.
        info.albumId = jsonObject.optLong(KEY_ALBUM_ID);
        info.episodeId = jsonObject.optLong(KEY_EPISODE_ID);
        info.sectionControl = jsonObject.optInt(KEY_SECTION_CONTROL);
        info.actionUrl = jsonObject.optString(KEY_ACTION_URL);
        info.webUrl = jsonObject.optString(KEY_WEB_URL);
        try {
            // The try keeps a malformed cover from aborting the parse; without a cover object,
            // cover stays null.
            JSONObject cover = jsonObject.optJSONObject(KEY_COVER);
            if (cover != null) {
                info.cover = new ImageUrl();
                info.cover.url = cover.optString("url");
                info.cover.width = cover.optInt("width");
                info.cover.height = cover.optInt("height");
            }
        } catch (Throwable ignored) {
        }
        info.title = jsonObject.optString("title");
        info.subTitle = jsonObject.optString(KEY_ALBUM_SUBTITLE);
        try {
            // Any exception while parsing the action URL is swallowed, and logPb stays null.
            info.logPb = UriUtils.getString(Uri.parse(info.actionUrl), "log_pb");
        } catch (Throwable ignored) {
        }
        return info;
    }

    /**
     * Replaces webUrl only when it is empty, so a URL from the payload always wins; list cards and
     * detail views get different defaults.
     */
    public void updateWebUrl(boolean isListCard) {
        if (TextUtils.isEmpty(this.webUrl)) {
            if (isListCard) {
                this.webUrl = XIGUA_APP_LIST_DEFAULT_DOWNLOAD_URL;
            } else {
                this.webUrl = XIGUA_APP_DETAIL_DEFAULT_DOWNLOAD_URL;
            }
        }
    }

    public boolean isShouldShowEndCover() {
        // A positive result means the masked bit is set, because each mask is a single positive
        // bit.
        return (END_COVER_RECOMMEND_CONTROL & this.sectionControl) > 0;
    }

    public boolean isShouldShowDetailCard() {
        return (DETAIL_CARD_RECOMMEND_CONTROL & this.sectionControl) > 0;
    }

    /**
     * If cover is null, dereferencing it throws, and the catch returns the object with every field
     * except "cover".
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ALBUM_ID, this.albumId);
            json.put(KEY_EPISODE_ID, this.episodeId);
            json.put(KEY_SECTION_CONTROL, this.sectionControl);
            json.put(KEY_WEB_URL, this.webUrl);
            json.put(KEY_ACTION_URL, this.actionUrl);
            json.put("title", this.title);
            json.put(KEY_ALBUM_SUBTITLE, this.subTitle);
            JSONObject image = new JSONObject();
            image.put("url", this.cover.url);
            image.put("width", this.cover.width);
            image.put("height", this.cover.height);
            json.put(KEY_COVER, image);
        } catch (Throwable ignored) {
        }
        return json;
    }
}
