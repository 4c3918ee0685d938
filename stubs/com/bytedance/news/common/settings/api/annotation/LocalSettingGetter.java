// Stand-in for the settings SDK's annotation on a getter of a setting kept on the device.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LocalSettingGetter {
    String key();

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    long defaultLong() default 0;
}
