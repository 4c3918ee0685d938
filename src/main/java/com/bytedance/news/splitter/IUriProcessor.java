package com.bytedance.news.splitter;

import android.support.annotation.NonNull;

/**
 * uri 处理器
 */

public interface IUriProcessor {

    /**
     * 处理uri
     */
    boolean process(@NonNull IUriProcessorChain chain);
}
