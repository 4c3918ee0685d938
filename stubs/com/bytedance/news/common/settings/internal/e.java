// Stand-in for the settings SDK's instance creator interface (short name as called): a(type) makes a helper of that type.
package com.bytedance.news.common.settings.internal;

public interface e {
    <T> T a(Class<T> type);
}
