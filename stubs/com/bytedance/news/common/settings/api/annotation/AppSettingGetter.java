// Stand-in for the settings SDK's getter annotation of a server setting (AppSettingGetter): its key, owner,
// description and default.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AppSettingGetter {
    String key() default "";

    String owner() default "";

    String desc() default "";

    String expiredDate() default "";

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    long defaultLong() default 0L;
}
