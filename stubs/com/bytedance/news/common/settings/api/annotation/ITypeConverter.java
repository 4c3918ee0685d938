// Stand-in for the settings SDK's type converter: turns a settings value (JSON text) into its model and back.
package com.bytedance.news.common.settings.api.annotation;

public interface ITypeConverter<T> {
    T to(String value);

    String from(T value);
}
