/*
 * Source-only annotation describing one API parameter. The name, Java type and description must be
 * given. Nested SubParam and ValueDec annotations describe its child fields and allowed values,
 * and both default to their own all-default forms.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ParamInfo {
    String param();

    Class type();

    boolean required() default false;

    boolean customize() default false;

    boolean justForCode() default false;

    /**
     * 描述，最好充分
     */
    String desc();

    String supportSdkVersion() default "";

    SubParam subParam() default @SubParam;

    ValueDec valueDec() default @ValueDec;

    /**
     * Left at -1 when the annotation does not set it.
     */
    int sequence() default -1;
}
