// Stand-in for the SmartRouter's route annotation: the page's route(s); the manifest declares each
// as an sslocal:// intent filter of its activity.
package com.bytedance.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouteUri {
    String[] value();
}
