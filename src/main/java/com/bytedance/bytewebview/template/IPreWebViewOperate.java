package com.bytedance.bytewebview.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import java.util.List;

/**
 * Page-side operations on one template WebView. In DefaultTemplateDataInjection, dataReady's
 * businessKey slot carries the session ID built for the injection.
 */
interface IPreWebViewOperate {
    /**
     * 注入数据，通知js进行渲染
     *
     * @param templateKey
     * @param subKey
     * @param detailKey
     * @param fallbackUrl
     */
    void webInjectionData(@NonNull String templateKey, @Nullable String subKey, @NonNull String detailKey, @NonNull String fallbackUrl, TemplateSnapshot paserType);

    /**
     * 检票数据Ready
     *
     * @param webView
     * @param code        模板预加载数据可用标记，1：缓存预加载数据 -1：详情页回退通知
     * @param detailKey
     * @param fallbackUrl
     * @param businessKey
     * @param tags        业务标记
     */
    void dataReady(@NonNull WebView webView, int code, String detailKey, String fallbackUrl, String businessKey, List<String> tags);

    /**
     * 加载回退URL
     *
     * @param webView
     * @param fallbackUrl
     */
    void dataFail(WebView webView, String fallbackUrl);

    /**
     * 通知退出详情页
     *
     * @param webView
     */
    void pageQuit(WebView webView);

}
