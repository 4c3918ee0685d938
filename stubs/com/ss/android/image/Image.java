// Stand-in for the image SDK's image model: a URL (or local path), its URL list, size and type.
package com.ss.android.image;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Image implements Serializable {
    public static class UrlItem implements Serializable {
        public String url;

        public UrlItem() {
        }

        public UrlItem(String url) {
            this.url = url;
        }
    }

    public String url;
    public String uri;
    public String local_uri;
    public List<UrlItem> url_list;
    public int width;
    public int height;
    public int type;
    // where the image is shown (e.g. "preview")
    public String scene;
    // asks the image view to trace how long this image takes to load
    public boolean isOpenSystrace;

    public Image() {
    }

    /** An image that shows the given url (or local file path) as it is. */
    public Image(String url, int type) {
        this.url = url;
        this.local_uri = url;
        this.type = type;
    }

    public Image(JSONObject obj) {
        if (obj == null) return;
        url = obj.optString("url");
        uri = obj.optString("uri");
        width = obj.optInt("width");
        height = obj.optInt("height");
        type = obj.optInt("type");
        url_list = new ArrayList<>();
        JSONArray array = obj.optJSONArray("url_list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) url_list.add(new UrlItem(item.optString("url")));
            }
        }
    }

    /** Type 2 is an animated GIF. */
    public boolean isGif() {
        return type == 2;
    }

    public boolean isLocal() {
        return local_uri != null && !local_uri.isEmpty();
    }
}
