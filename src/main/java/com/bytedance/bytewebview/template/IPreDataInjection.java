package com.bytedance.bytewebview.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

/**
 * The first form looks up the snapshot itself and may return null. The second works on a snapshot
 * the caller already holds. pageQuit here also takes the detail key.
 */
interface IPreDataInjection {
    /**
     * 注入数据，并在检票前回调已经注入预加载数据，通知js进行渲染，如果没有预加载数据但有FallbackUrl走降级，如果都没有返回null
     *
     * @param templateKey
     * @param subKey
     * @param detailKey
     * @param fallbackUrl
     */
    @Nullable
    TemplateSnapshot injectionData(@NonNull String templateKey, @Nullable String subKey, @NonNull String detailKey, @NonNull String fallbackUrl);

    /**
     * 注入数据，并在检票前回调已经注入预加载数据，通知js进行渲染，如果没有预加载数据但有FallbackUrl走降级，如果都没有返回null
     *
     * @param templateSnapshot
     * @param templateKey
     * @param subKey
     * @param detailKey
     * @param fallbackUrl
     */
    void injectionData(@NonNull TemplateSnapshot templateSnapshot, @NonNull String templateKey, @Nullable String subKey, @NonNull String detailKey, @NonNull String fallbackUrl);

    /**
     * 通知退出详情页
     *
     * @param webViewHandler
     * @param detailKey
     */
    void pageQuit(@NonNull WebView webViewHandler, @NonNull String detailKey);

}
