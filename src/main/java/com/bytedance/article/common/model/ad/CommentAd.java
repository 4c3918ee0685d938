/*
 * Parses an ad shown among comments from JSON, on top of the CreativeAd base. The constructor
 * calls super(json) first, then reads the label, title, dislike flag, filter words, image list and
 * author. extractOthers overrides a base hook and repeats the image and author parsing on a given
 * object. isValid uses the display type to decide which fields must be non-empty, and getImage
 * turns the first image info into an Image.
 */
package com.bytedance.article.common.model.ad;

import android.text.TextUtils;

import com.bytedance.article.common.model.feed.FilterWord;
import com.google.gson.annotations.SerializedName;
import com.ss.android.ad.model.CreativeAd;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommentAd extends CreativeAd {

    /**
     * The SerializedName keys map these fields for Gson; the JSON constructor fills them by hand
     * from the same keys.
     */
    @SerializedName("label")
    protected String label;
    @SerializedName("title")
    protected String title;
    protected ArrayList<ImageInfo> imgInfoList;
    @SerializedName("show_dislike")
    protected boolean isShowDislike;
    @SerializedName("filter_words")
    protected List<FilterWord> mFilterWords;
    private String mNikeName;
    private String mAvatarUrl;
    public boolean isSendShowEvent;

    public CommentAd(JSONObject json) {
        super(json);
        label = json.optString("label");
        title = json.optString("title");
        isShowDislike = json.optBoolean("show_dislike");
        // mFilterWords stays null when the key is missing or is not an array, and becomes an empty
        // list when the array exists but is empty; entries that are not objects are skipped.
        if (json.has("filter_words")) {
            JSONArray filterWordsArray = json.optJSONArray("filter_words");
            if (filterWordsArray != null) {
                mFilterWords = new ArrayList<>();
                for (int i = 0; i < filterWordsArray.length(); i++) {
                    JSONObject filterJson = filterWordsArray.optJSONObject(i);
                    if (filterJson != null) {
                        FilterWord filterWord = new FilterWord(filterJson.optString("id"), filterJson.optString("name"), filterJson.optBoolean("is_selected"));
                        mFilterWords.add(filterWord);
                    }
                }
            }
        }
        // isValid for display type 2, and getImage, both require this list to be non-null and
        // non-empty.
        imgInfoList = ImageInfo.optImageList(json.optJSONArray("image_list"), false);
        JSONObject userObj = json.optJSONObject("author");
        if (userObj != null) {
            mNikeName = userObj.optString("nickname");
            // An empty or missing nickname falls back to getSource(), so the name check in isValid
            // passes if either one is present.
            if (TextUtils.isEmpty(mNikeName)) {
                mNikeName = getSource();
            }
            JSONObject avatarJson = userObj.optJSONObject("avatar");
            if (avatarJson != null) {
                JSONArray avatarArray = avatarJson.optJSONArray("url_list");
                // The uri is the fallback avatar, and a non-empty first url_list entry replaces
                // it; for example, uri "a" with url_list ["", "b"] keeps "a".
                mAvatarUrl = avatarJson.optString("uri");
                if (avatarArray != null && avatarArray.length() > 0) {
                    String tempAvatarUrl = avatarArray.optString(0);
                    if (!TextUtils.isEmpty(tempAvatarUrl)) {
                        mAvatarUrl = tempAvatarUrl;
                    }
                }
            }

        }

    }

    /**
     * Runs the base extractOthers first, then the same image and author parsing as the
     * constructor; name and avatar are overwritten only when an author object exists.
     */
    @Override
    public void extractOthers(@NotNull JSONObject json) {
        super.extractOthers(json);
        imgInfoList = ImageInfo.optImageList(json.optJSONArray("image_list"), false);
        JSONObject userObj = json.optJSONObject("author");
        if (userObj != null) {
            mNikeName = userObj.optString("nickname");
            if (TextUtils.isEmpty(mNikeName)) {
                mNikeName = getSource();
            }
            JSONObject avatarJson = userObj.optJSONObject("avatar");
            if (avatarJson != null) {
                JSONArray avatarArray = avatarJson.optJSONArray("url_list");
                mAvatarUrl = avatarJson.optString("uri");
                if (avatarArray != null && avatarArray.length() > 0) {
                    String tempAvatarUrl = avatarArray.optString(0);
                    if (!TextUtils.isEmpty(tempAvatarUrl)) {
                        mAvatarUrl = tempAvatarUrl;
                    }
                }
            }

        }
    }

    @Override
    public boolean isValid() {
        // Display types 0 and 1 need a title, a nickname and a web URL. Type 2 also needs at least
        // one image. Any other type is invalid.
        if (getDisplayType() == 0 || getDisplayType() == 1) {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(mNikeName) && !TextUtils.isEmpty(getWebUrl());
        } else if (getDisplayType() == 2) {
            boolean validTitleName = !TextUtils.isEmpty(title) && !TextUtils.isEmpty(mNikeName);
            return validTitleName && imgInfoList != null && !imgInfoList.isEmpty()
                    && !TextUtils.isEmpty(getWebUrl());
        }
        return false;
    }

    public String getNikeName() {
        return mNikeName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null when there are no images; only the first image is used.
     */
    public Image getImage() {
        if (imgInfoList != null && !imgInfoList.isEmpty()) {
            return ImageInfo.createImage(imgInfoList.get(0));
        }
        return null;
    }

    public List<FilterWord> getFilterWords() {
        return mFilterWords;
    }

    public String getLabel() {
        return label;
    }

}
