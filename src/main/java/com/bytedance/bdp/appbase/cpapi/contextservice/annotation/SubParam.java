/*
 * Source-only annotation listing a parameter's nested fields. genericType falls back to org.json
 * JSONObject when not given.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

@Retention(RetentionPolicy.SOURCE)
public @interface SubParam {
    SubParamInfo[] subParams() default {};

    Class genericType() default JSONObject.class;
}
