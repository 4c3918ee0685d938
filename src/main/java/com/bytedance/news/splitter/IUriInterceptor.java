package com.bytedance.news.splitter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * uri拦截器
 */

public interface IUriInterceptor {

    /**
     * 拦截uri
     */
    boolean interceptUri(@NonNull Context context, @NonNull Uri uri, @NonNull Bundle extras);
}
