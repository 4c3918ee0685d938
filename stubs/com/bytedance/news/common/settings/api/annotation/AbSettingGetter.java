// Stand-in for the settings SDK's annotation on a getter of an experiment (A/B) setting.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AbSettingGetter {
    String key();

    String desc() default "";

    String owner() default "";

    String expiredDate() default "";

    int defaultInt() default 0;

    String defaultString() default "";

    boolean isSticky() default false;
}
