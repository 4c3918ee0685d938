/*
 * Detail-page context extended with reading progress, stay time, video height and two video-page
 * reload overloads. These differ only by an explicit video height.
 */
package com.bytedance.article.common.pinterface.detail;

import com.bytedance.android.ttdocker.article.Article;

import org.json.JSONObject;

public interface ICompatDetailActivity extends IItemDetailContext {
    int getReadPct();
    long getStayTime();
    int getVideoHeight();
    boolean tryReloadVideoPage(Article item, JSONObject extra);
    boolean tryReloadVideoPage(Article item, int videoHeight, JSONObject extra);
}
