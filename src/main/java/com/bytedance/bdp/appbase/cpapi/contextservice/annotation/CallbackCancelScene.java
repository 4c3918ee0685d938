/*
 * Source-only annotation whose single required member is a text description of one cancel callback
 * case.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallbackCancelScene {
    String desc();
}
