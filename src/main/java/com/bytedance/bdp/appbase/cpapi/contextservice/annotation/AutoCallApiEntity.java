/*
 * Marker annotation with no members, kept only in source, so compiled classes never carry it.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AutoCallApiEntity {
}
