/*
 * Source-only annotation giving accepted and rejected values plus defaults for one parameter.
 * Every member is optional, defaulting to empty arrays, a maximum length of 0, -1, empty text or
 * false.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ValueDec {
    int[] validIntValues() default {};

    String[] validStringValues() default {};

    String[] invalidIntValues() default {};

    String[] invalidStringValues() default {};

    int maxStringLength() default 0;

    int defaultIntValue() default -1;

    String defaultStringValue() default "";

    boolean defaultBooleanValue() default false;
}
