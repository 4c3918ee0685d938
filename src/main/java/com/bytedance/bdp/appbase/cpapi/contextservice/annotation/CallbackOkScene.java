/*
 * Source-only annotation describing a success callback. Its parameters are listed as ParamInfo
 * entries, and two flags default to false.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallbackOkScene {
    String desc();

    ParamInfo[] callbackParams();

    boolean customizeCallbackParams() default false;

    boolean callbackParamsPackInData() default false;
}
