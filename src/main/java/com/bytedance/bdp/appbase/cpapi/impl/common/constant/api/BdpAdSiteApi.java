/*
 * Public string constants naming ad-site APIs, so code can refer to each API name through one
 * shared constant instead of a repeated literal. The class keeps no state and has no methods.
 */
package com.bytedance.bdp.appbase.cpapi.impl.common.constant.api;

public class BdpAdSiteApi {
    public static final String API_AD_SITE_BASE_INFO = "getAdSiteBaseInfo";
    public static final String API_SUBSCRIBE_APP_AD = "subscribeAppAd";
    public static final String API_UNSUBSCRIBE_APP_AD = "unsubscribeAppAd";
    public static final String API_CANCEL_DXPP_AD = "cancelDxppAd";
    public static final String API_DXPP_AD = "dxppAd";
    public static final String API_ON_DXPP_AD_STATUS_CHANGE = "onDxppAdStatusChange";
    public static final String API_OPEN_AD_LAND_PAGE_LINKS = "openAdLandPageLinks";
    public static final String API_AD_TRACK_URLS = "adTrackUrls";
    public static final String API_SEND_AD_LOG = "sendAdLog";
    public static final String API_SEND_LOG_V1 = "sendLogV1";
    public static final String API_SEND_LOG_V3 = "sendLogV3";
}
