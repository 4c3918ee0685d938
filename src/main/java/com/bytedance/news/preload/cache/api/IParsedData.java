/*
 * Exposes parsed content as a non-null string map plus an optional template tag.
 */
package com.bytedance.news.preload.cache.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public interface IParsedData {
    @Nullable String getTemplateTag();
    @NonNull Map<String, String> getData();
}
