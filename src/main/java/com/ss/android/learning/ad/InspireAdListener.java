/*
 * Callback for the outcome of watching an ad, with result codes: zero for success, -1 for unknown
 * failure, positive values for known failures.
 */
package com.ss.android.learning.ad;

public interface InspireAdListener {

    int RESULT_SUCCESS = 0;

    int RESULT_FAILURE_UNKNOWN = -1;

    int RESULT_FAILURE_LESS_TIME = 1;//播放总时长不足

    int RESULT_FAILURE_NO_DATA = 2;//无广告数据

    int RESULT_FAILURE_LEARNING_REQUEST = 3;//拉取广告时需要资源id

    void onWatchAdResult(boolean success, int limit);
}
