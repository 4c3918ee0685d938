/*
 * Holds the data of an inner-link item that a repost refers to: link schemas, title, cover and
 * gallery images, source and user. It is built empty or from a JSON object. It picks its origin
 * view from style and cellLayoutStyle, and clone makes a shallow copy.
 */
package com.bytedance.ugc.ugcapi.publish;

import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.tiktok.base.listener.IRepostOriginItem;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内链转发所关联的数据
 */

public class InnerLinkModel implements SerializableCompat, IRepostOriginItem, Cloneable {
    /**
     * Values of style; only STYLE_MICRO_APP_AND_GAME changes the result of originViewType.
     */
    public static final int STYLE_SMALL_IMAGE_ALIGN_LEFT = 0; //小图左
    public static final int STYLE_BIG_IMAGE_ALIGN_LEFT = 1; //大图左
    public static final int STYLE_IMAGE_ALIGN_TOP = 2; //图在上
    public static final int STYLE_MICRO_APP_AND_GAME = 3; //小程序

    public long readTimestamp = 0;
    public String schema; //跳转到内链页面的schema
    public String fw_native_schema; //转发来的时候原始的schema
    public String fw_share_url; //转发来的时候原始的分享url
    public String title;
    public Image cover_image; //封面图对象
    public List<Image> image_list; //图集列表
    public boolean has_video; //是否有视频
    public long group_id;
    public String source_icon; //文章来源头像
    public String source_name; //文章来源文案
    public String title_rich_span;
    @SerializedName("business_payload")
    public String businessPayload;
    public int style;
    @SerializedName("user")
    public TTUser user;
    public String category;

    @SerializedName("has_gallery")
    public boolean hasGallery;

    /**
     * Transient fields are runtime-only state that Gson's default settings skip, so a JSON round
     * trip does not keep them.
     */
    public transient boolean hasSendShow;

    public transient int image_count;
    public transient int cellLayoutStyle;

    public InnerLinkModel() {
    }

    /**
     * A null object leaves every field at its default. String fields missing from obj become empty
     * strings, not null, through optString. readTimestamp, category, hasGallery and the transient
     * fields are not read from the JSON.
     */
    public InnerLinkModel(JSONObject obj) {
        if (obj != null) {
            this.schema = obj.optString("schema");
            this.fw_native_schema = obj.optString("fw_native_schema");
            this.fw_share_url = obj.optString("fw_share_url");
            this.title = obj.optString("title");
            if (obj.has("cover_image")) {
                this.cover_image = new Image(obj.optJSONObject("cover_image"));
            }
            if (obj.has("image_list")) {
                JSONArray image_list_array = obj.optJSONArray("image_list");
                if (image_list_array != null) {
                    this.image_list = new ArrayList<Image>();
                    // Entries that are not JSON objects are skipped, so image_list may be shorter
                    // than the array. An empty array gives an empty list, while a missing key
                    // leaves it null.
                    for (int i = 0; i < image_list_array.length(); i++) {
                        if (image_list_array.optJSONObject(i) != null) {
                            Image image = new Image(image_list_array.optJSONObject(i));
                            this.image_list.add(image);
                        }
                    }
                }
            }

            this.has_video = obj.optBoolean("has_video");
            this.group_id = obj.optLong("group_id");
            this.source_icon = obj.optString("source_icon");
            this.source_name = obj.optString("source_name");
            this.businessPayload = obj.optString("business_payload");
            this.style = obj.optInt("style");
            this.title_rich_span = obj.optString("title_rich_span");
            if (obj.has("user")) {
                this.user = new TTUser(obj.optJSONObject("user"));
            }
        }
    }

    @Override
    public int originViewType() {
        // cellLayoutStyle 30 picks the U14 view unless the item is a mini program; e.g.
        // cellLayoutStyle 30 with style 3 falls through to VIEW_ORIGIN_MICRO_APP.
        if (cellLayoutStyle == 30 && (style != STYLE_MICRO_APP_AND_GAME)) {
            return IRepostOriginItem.VIEW_U14_ORIGIN_COMMON_CONTENT;
        }
        if (style == STYLE_MICRO_APP_AND_GAME) {
            return IRepostOriginItem.VIEW_ORIGIN_MICRO_APP;
        }
        return IRepostOriginItem.VIEW_ORIGIN_COMMON_CONTENT;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
