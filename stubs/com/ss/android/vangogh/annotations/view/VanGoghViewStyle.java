// Stand-in for the VanGogh SDK's style-setter annotation: the style name a view-manager method sets,
// with the default used when the style is absent (read by reflection in ViewManagersStyleCache).
package com.ss.android.vangogh.annotations.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface VanGoghViewStyle {
    String value();

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    long defaultLong() default 0L;

    float defaultFloat() default 0f;

    double defaultDouble() default 0d;

    String defaultString() default "";
}
