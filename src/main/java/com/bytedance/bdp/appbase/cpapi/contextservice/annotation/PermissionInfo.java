/*
 * Source-only annotation listing an API's permission needs. App permissions are int arrays and
 * system permissions are string arrays, all empty by default, while both flags default to false.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 权限信息
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PermissionInfo {
    boolean isWhitelistApi() default false;

    boolean isDependPlatformAuth() default false;

    int[] dependAppPermissions() default {};

    String[] dependSystemPermissions() default {};

    int[] runtimeAppPermissions() default {};

    String[] runtimeSystemPermissions() default {};
}
