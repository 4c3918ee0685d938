/*
 * Field annotation kept at runtime, so reflection can read its values array, tipName, numeric type
 * and isShowProjectMode flag. Every element has a default, so a bare @RegSettings is valid.
 */
package com.ss.android.ugcbase.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RegSettings {
    String[] values() default {};

    String tipName() default "";

    long type() default 0;

    boolean isShowProjectMode() default false;
}
