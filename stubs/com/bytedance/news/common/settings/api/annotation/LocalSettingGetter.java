// Stand-in for the settings SDK's getter annotation of a local setting: its key and default.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface LocalSettingGetter {
    String key();

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    long defaultLong() default 0L;

    String defaultString() default "";
}
