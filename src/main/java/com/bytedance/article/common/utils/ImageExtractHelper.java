/*
 * Maps JSON image objects onto Image models field by field using opt getters, so absent keys
 * become empty strings or 0 rather than errors. getImageListFromJsonArray calls
 * getImageFromJsonObj for each array slot and keeps the non-null results, which drops entries that
 * are not JSON objects.
 */
package com.bytedance.article.common.utils;

import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageExtractHelper {
    public static Image getImageFromJsonObj(JSONObject imageJsonObject) {
        if (imageJsonObject == null) {
            return null;
        }
        Image image = new Image();
        image.url = imageJsonObject.optString("url");
        image.uri = imageJsonObject.optString("uri");
        image.height = imageJsonObject.optInt("height");
        image.width = imageJsonObject.optInt("width");
        image.type = imageJsonObject.optInt("type");

        // url_list is always a new list, empty when the array is missing, so callers need not
        // null-check it. Array entries that are not objects are skipped.
        image.url_list = new ArrayList<>();
        JSONArray urlListArray = imageJsonObject.optJSONArray("url_list");
        if (urlListArray != null && urlListArray.length() > 0) {
            int length = urlListArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject urlItemObject = urlListArray.optJSONObject(i);
                if (urlItemObject == null) {
                    continue;
                }
                Image.UrlItem urlItem = new Image.UrlItem();
                urlItem.url = urlItemObject.optString("url");
                image.url_list.add(urlItem);
            }
        }
        return image;
    }

    public static List<Image> getImageListFromJsonArray(JSONArray imageJsonArray) {
        // A null or empty array gives an empty list, never null.
        List<Image> imageList = new ArrayList<>();
        if (imageJsonArray == null || imageJsonArray.length() == 0) {
            return imageList;
        }
        int length = imageJsonArray.length();
        for (int i = 0; i < length; i++) {
            Image image = getImageFromJsonObj(imageJsonArray.optJSONObject(i));
            if (image != null) {
                imageList.add(image);
            }
        }
        return imageList;
    }
}
