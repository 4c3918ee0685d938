/*
 * Source-only annotation describing one failure callback case. Alias, description, extra info and
 * error code must be given. The developer-error flag and supportExtra both default to false.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallbackFailScene {
    String alias();

    String desc();

    String extraInfo();

    /**
     * 是否是开发者引起的错误，默认为非开发者引起的
     */
    boolean isDeveloperError() default false;

    int errorCode();

    boolean supportExtra() default false;
}
