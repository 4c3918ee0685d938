// Stand-in for the settings SDK's default-value provider: a settings model hands out its default instance.
package com.bytedance.news.common.settings.api.annotation;

public interface IDefaultValueProvider<T> {
    T create();
}
