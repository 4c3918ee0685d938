// Stand-in for the FeelGood survey SDK's open callback: asked before a survey window opens and told
// what came of it.
package com.bytedance.feelgood;

import android.webkit.WebView;

import com.bytedance.feelgood.entity.SurveyResponse;

public interface FeelGoodCallback {
    boolean shouldOpen(String event);

    void onClose(String event);

    void onError(int code, String message, String data);

    void onSurveyResult(boolean success, SurveyResponse response, int code, String message);

    void onWindowShow(boolean success, String message);

    default boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
