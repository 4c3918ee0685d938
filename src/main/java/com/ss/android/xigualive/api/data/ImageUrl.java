/*
 * Gson model of one image with its uri, url, size, type code and url_list.
 */
package com.ss.android.xigualive.api.data;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class ImageUrl {

    @SerializedName("uri")
    public String uri;
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    @SerializedName("url")
    public String url;
    /**
     * url_list is held as one String built by JsonArrayDeserializer, not as a list.
     */
    @SerializedName("url_list")
    @JsonAdapter(JsonArrayDeserializer.class)
    public String url_list;
    @SerializedName("type")
    public int image_type;
}
