/*
 * Holds shared host names, URL building, response keys and string values for the networking layer.
 * Every API_HOST_* entry ends in the same suffix that TTNetDepend reports as its host suffix, and
 * TTNetDepend maps each of these hosts to a short key.
 */
package com.bytedance.ad.crm.dependencies.ttnet;

public class AppConsts {
    public static final String API_HOST_I = "ib.apihost.example";
    public static final String API_HOST_API = "isub.apihost.example";
    public static final String API_HOST_SRV = "ichannel.apihost.example";
    public static final String API_HOST_SI = "security.apihost.example";
    public static final String API_HOST_LOG = "log.apihost.example";
    public static final String API_HOST_MON = "mon.apihost.example";

    public static final String API_URL_PREFIX_I = "http://" + API_HOST_I;

    public static String i(String pathAndQuery) {
        return API_URL_PREFIX_I + pathAndQuery;
    }

    public static final String API_HOST_I_SNSSDK = "ib.apihost.example";

    public static final String BUNDLE_FROM_NOTIFICATION = "from_notification";//是否是点击推送进入此页面

    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_ERROR = "error";

    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE = "message";

    public static String DOWNLOAD_DIR = "/news_article";

    public static String http_refer = "http://nativeapp.newsportal.example";
}
