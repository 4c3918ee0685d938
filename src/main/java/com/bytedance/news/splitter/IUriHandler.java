/*
 * Handles a Uri that Splitter routed to it; returning true stops Splitter's remaining lookups.
 */
package com.bytedance.news.splitter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * 拆分后的uri处理器
 */

public interface IUriHandler {

    boolean handleUri(@NonNull Context context, @NonNull Uri uri, @NonNull Bundle extras);
}
