/*
 * Shared string keys and codes for the JSON passed between page JavaScript and the download
 * manager: status values, message keys, game card field names and ad type flags.
 */
package com.ss.android.newmedia.helper;

public class JsDownloadConstants {

    /**
     * Values written under the status key of a download_event message. For example,
     * queryDownloadStatus sends download_active together with total_bytes and current_bytes.
     */
    public static final String STATUS_DOWNLOAD_ACTIVE = "download_active";
    public static final String STATUS_DOWNLOAD_FAILED = "download_failed";
    public static final String STATUS_DOWNLOAD_FINISHED = "download_finished";
    public static final String STATUS_DOWNLOAD_PAUSED = "download_paused";
    public static final String STATUS_IDLE = "idle";
    public static final String STATUS_INSTALLED = "installed";
    public static final String STATUS_CANCEL_DOWNLOAD = "cancel_download";
    public static final String STATUS_UNSUBSCRIBED = "unsubscribed";

    public static final String JS_MSG_TOTAL_BYTES = "total_bytes";
    public static final String JS_MSG_CURRENT_BYTES = "current_bytes";
    public static final String JS_MSG_MESSAGE = "message";
    public static final String MESSAGE_SUCCESS = "success";
    public static final String JS_MSG_DOWNLOAD_URL = "url";

    /**
     * Message name passed to JsDownloadListener.sendJsMsg for download status updates.
     */
    public static final String JS_CALL_BACK_DOWNLOAD = "download_event";
    public static final String JS_MSG_STATUS = "status";
    public static final String JS_MSG_DATA = "data";
    public static final String JS_MSG_APP_AD_JSON = "appad";

    public static final String JS_CALL_BACK_KEY = "app_ad_event";
    /**
     * A card_type equal to this value marks the JSON as a game card in
     * JsAppDownloadManager.isGameCard.
     */
    public static final int JS_GAME_CARD_AD_CARD_TYPE = 3;

    /**
     * Field names read from the page JSON for game card ads; source and card_type decide the ad
     * type.
     */
    public static final String GAME_CARD_AD_ID = "id";
    public static final String GAME_CARD_AD_FROM_PAGE = "from_page";
    public static final String GAME_CARD_AD_MEDIA_ID = "media_id";
    public static final String GAME_CARD_AD_ITEM_ID = "item_id";
    public static final String GAME_CARD_AD_LOG_EXTRA = "log_extra";
    public static final String GAME_CARD_AD_DOWNLOAD_URL = "download_url";
    public static final String GAME_CARD_AD_PKG_NAME = "pkg_name";
    public static final String GAME_CARD_AD_NAME = "name";
    public static final String GAME_CARD_AD_SUPPORT_MULTIPLE = "support_multiple";
    public static final String GAME_CARD_AD_GAME_TYPE = "game_type";
    public static final String GAME_CARD_AD_SOURCE = "source";
    public static final String GAME_CARD_AD_EXTRA = "extra";
    public static final String GAME_CARD_AD_CARD_TYPE = "card_type";
    public static final String GAME_CARD_AD_EVENT_TAG = "event_tag";
    // more params
    public static final String GAME_CARD_IS_AD = "is_ad";


    /**
     * Distinct bits, so types can be OR-ed: judgeJsAppAdType starts from DEFAULT 0 and ORs in
     * GAME_CARD_AD (2), or IMMERSIVE_AD (1) if nothing matched.
     */
    public static final int JS_APP_TYPE_IMMERSIVE_AD = 1 << 0;
    public static final int JS_APP_TYPE_GAME_CARD_AD = 1 << 1;
    public static final int JS_APP_TYPE_DEFAULT = 0;
}
