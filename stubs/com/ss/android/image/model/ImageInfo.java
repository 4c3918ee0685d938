// Stand-in for the image SDK's image info: uri (cache key), url list, size and open url of one image,
// parsed from and written back to the feed's JSON.
package com.ss.android.image.model;

import com.ss.android.image.Image;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageInfo implements Serializable {
    public String mUri;
    public String mKey;
    public String mUrlList;
    public int mWidth;
    public int mHeight;
    /**
     * Stored by fromJson, but nothing in this stub reads it, and toJsonObj does not write it.
     */
    public boolean mNeedAlpha;
    public String mOpenUrl;
    public Image mImage;

    public ImageInfo(String uri, String urlList) {
        this(uri, urlList, 0, 0);
    }

    public ImageInfo(String uri, String urlList, int width, int height) {
        mUri = uri;
        mUrlList = urlList;
        mWidth = width;
        mHeight = height;
        mKey = uri;
        mImage = createImage(this);
    }

    public boolean isValid() {
        return mUri != null && !mUri.isEmpty();
    }

    public JSONObject toJsonObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uri", mUri);
            obj.put("width", mWidth);
            obj.put("height", mHeight);
            if (mUrlList != null) obj.put("url_list", new JSONArray(mUrlList));
            if (mOpenUrl != null) obj.put("open_url", mOpenUrl);
        } catch (JSONException ignored) {
        }
        return obj;
    }

    /** Reads "uri" (or "url"), "url_list", "width", "height" and "open_url"; null when the object has no uri. */
    public static ImageInfo fromJson(JSONObject obj, boolean needAlpha) {
        if (obj == null) return null;
        String uri = obj.optString("uri", "");
        if (uri.isEmpty()) uri = obj.optString("url", "");
        if (uri.isEmpty()) return null;
        JSONArray list = obj.optJSONArray("url_list");
        ImageInfo info = new ImageInfo(uri, list == null ? null : list.toString(),
                obj.optInt("width"), obj.optInt("height"));
        info.mNeedAlpha = needAlpha;
        info.mOpenUrl = obj.optString("open_url", null);
        return info;
    }

    /** Declares JSONException as the SDK's parser does, for callers that catch it. */
    public static List<ImageInfo> parseImageList(JSONArray array, boolean needAlpha) throws org.json.JSONException {
        List<ImageInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            ImageInfo info = fromJson(array.optJSONObject(i), needAlpha);
            if (info != null) list.add(info);
        }
        return list;
    }

    public static ArrayList<ImageInfo> optImageList(JSONArray array, boolean needAlpha) {
        try {
            return new ArrayList<>(parseImageList(array, needAlpha));
        } catch (org.json.JSONException e) {
            return new ArrayList<>();
        }
    }

    /** The image to load: the first url of the list, else the uri; null for no info. */
    public static Image createImage(ImageInfo info) {
        if (info == null) return null;
        Image image = new Image();
        image.uri = info.mUri;
        image.width = info.mWidth;
        image.height = info.mHeight;
        image.url_list = new ArrayList<>();
        if (info.mUrlList != null) {
            try {
                JSONArray array = new JSONArray(info.mUrlList);
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.opt(i);
                    String url = item instanceof JSONObject ? ((JSONObject) item).optString("url") : String.valueOf(item);
                    image.url_list.add(new Image.UrlItem(url));
                }
            } catch (JSONException ignored) {
            }
        }
        image.url = image.url_list.isEmpty() ? info.mUri : image.url_list.get(0).url;
        return image;
    }

    /**
     * firstOnly is ignored here. The result is the url createImage picks, which is the first of
     * the list or else the uri.
     */
    public static String getUrlFromImageInfo(ImageInfo info, boolean firstOnly) {
        Image image = createImage(info);
        return image == null ? null : image.url;
    }
}
