// Stand-in for the settings SDK's DefaultValueProvider annotation: the class that a setting's value goes through.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DefaultValueProvider {
    Class<?> value();
}
