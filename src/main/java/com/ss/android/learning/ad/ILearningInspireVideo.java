/*
 * Contract for inspire video ads: request an ad under a request id, check whether valid ad data
 * exists, open the ad screen, and get the outcome through an InspireAdListener.
 */
package com.ss.android.learning.ad;

import android.content.Context;

public interface ILearningInspireVideo {
    /**
     * 请求视频广告
     * @param requestId
     * @param callback
     */
    void requestExcitingVideo(String requestId, RequestAdResultListener callback);

    boolean hasValidVideoData();
    boolean hasValidVideoDataById(String requestId);
    void gotoAdActivity(Context context, String requestId, InspireAdListener listener);
    void noticeServerResult();
    void setInspireADCustomDialogStyle(Context context);
    void clearInspireADCustomDialogStyle();
    void clearCachedAdData();
}
