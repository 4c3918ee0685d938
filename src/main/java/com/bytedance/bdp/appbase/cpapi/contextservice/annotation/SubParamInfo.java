/*
 * Describes one nested field much as ParamInfo does. CLASS retention keeps it in compiled class
 * files, but reflection cannot read it at runtime.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SubParamInfo {
    String param();

    Class type();

    boolean customize() default false;

    boolean required() default false;

    String desc();

    String supportSdkVersion() default "";

    ValueDec valueDec() default @ValueDec;
}
