/*
 * Builds and reads the JSON snippets that describe image, panorama and video elements, plus ad
 * info. Each image builder wraps a fixed component name, a width and height style and an imgsrc
 * under type image; makeVideoJson uses the same layout with a videoId and cover under type video,
 * and getVideoUriFromCreateFeedData reads videoId back from that same data.data path.
 */
package com.ss.android.ad.immersive;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造图片、视频等的json数据
 */
public class ImmersiveExtraDataHelper {
    //默认图片提供的name
    private static final String IMAGE_DEFAULT = "RCTPicturex";
    //全景图片提供的name
    private static final String PANORAMA_DEFAULT = "RCTPanoramax";
    //360全景提供的name
    private static final String VR_PANORAMA = "RCT360Panoramax";
    //视频提供的name
    private static final String VR_VIDEO = "RCTVideox";
    //格式
    private static final String TYPE_TYPE = "type";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_NAME = "name";
    private static final String TYPE_STYLE = "styles";
    private static final String TYPE_WIDTH = "width";
    private static final String TYPE_HEIGHT = "height";
    private static final String TYPE_DATA = "data";
    private static final String VR_WIDTH = "width";
    private static final String VR_HEIGHT = "height";


    /**
     * 单张图的data
     */
    private static final String IMAGE_KEY = "imgsrc";

    /**
     * 视频用的参数
     */
    private static final String VIDEO_UID_KEY = "videoId";
    private static final String VIDEO_COVER_URL_KEY = "coverUrl";


    public static String makeDefaultImageJson(String url, int width, int height) {
        return makeImageJson(IMAGE_DEFAULT, url, width, height, null);
    }

    public static String makePanoramaJson(String url, int width, int height) {
        return makeImageJson(PANORAMA_DEFAULT, url, width, height, null);
    }

    /**
     * Same shape as makePanoramaJson under the VR_PANORAMA name, with json attached as extra when
     * non-null.
     */
    public static String makeGLPanoramaJson(String url, int width, int height, JSONObject json) {
        return makeImageJson(VR_PANORAMA, url, width, height, json);
    }

    /**
     * 构造图片的json，json不为空时作为extra附加
     */
    private static String makeImageJson(String name, String url, int width, int height, JSONObject json) {
        // Worked shape: makeDefaultImageJson("u", 100, 50) gives
        // {"type":"image","data":{"name":"RCTPicturex","styles":{"width":100,"height":50},"data":{"imgsrc":"u"}}},
        // with key order left to JSONObject.
        JSONObject json1 = new JSONObject();
        try {
            json1.put(TYPE_TYPE, TYPE_IMAGE);
            JSONObject json2 = new JSONObject();

            json2.put(TYPE_NAME, name);

            JSONObject json3 = new JSONObject();
            json3.put(VR_WIDTH, width);
            json3.put(VR_HEIGHT, height);

            json2.put(TYPE_STYLE, json3);

            JSONObject json4 = new JSONObject();
            // A null url leaves imgsrc out, since JSONObject.put with a null value removes the
            // key.
            json4.put(IMAGE_KEY, url);

            json2.put(TYPE_DATA, json4);

            if (json != null) {
                json2.putOpt("extra", json);
            }

            json1.put(TYPE_DATA, json2);
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the partly built object is still
            // serialized.
            e.printStackTrace();
        }
        return json1.toString();
    }

    /**
     * Produces
     * {"type":"video","data":{"name":"RCTVideox","styles":{"width","height"},"data":{"coverUrl","videoId","coverTag"}}},
     * the same nesting as the image builders.
     */
    public static String makeVideoJson(String vid, int width, int height, String cover, String coverTag) {
        JSONObject json1 = new JSONObject();
        try {
            json1.put(TYPE_TYPE, TYPE_VIDEO);
            JSONObject json2 = new JSONObject();
            json2.put(TYPE_NAME, VR_VIDEO);
            JSONObject json3 = new JSONObject();
            json3.put(TYPE_WIDTH, width);
            json3.put(TYPE_HEIGHT, height);
            json2.put(TYPE_STYLE, json3);

            JSONObject json4 = new JSONObject();
            json4.put(VIDEO_COVER_URL_KEY, cover);
            json4.put(VIDEO_UID_KEY, vid);
            json4.put("coverTag", coverTag);
            json2.put(TYPE_DATA, json4);
            json1.put(TYPE_DATA, json2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json1.toString();
    }

    /**
     * cid is written as a string, so cid 123 with logExtra "x" yields
     * {"cid":"123","log_extra":"x"}.
     */
    public static String makeAdInfoJson(long cid, String logExtra) {
        JSONObject json = new JSONObject();
        try {
            json.put("cid", String.valueOf(cid));
            json.put("log_extra", logExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns null for a null or empty input, malformed JSON, or any missing or non-object step on
     * the data.data.videoId path.
     */
    public static String getVideoUriFromCreateFeedData(String createFeedData) {
        String result = null;
        if (StringUtils.isEmpty(createFeedData)) {
            return result;
        }

        try {
            // Throws JSONException for malformed text, caught below, which leaves result null.
            JSONObject json1 = new JSONObject(createFeedData);
            if (json1.has("data")) {
                JSONObject json2 = json1.optJSONObject("data");
                if (json2 != null && json2.has("data")) {
                    JSONObject json3 = json2.optJSONObject("data");
                    if (json3 != null && json3.has("videoId")) {
                        result = json3.optString("videoId");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
