// Stand-in for the bridge SDK's annotation of a page-callable method: its name, who may call it
// and whether it answers at once (SYNC) or later through its context (ASYNC).
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();

    String privilege() default "public";

    String sync() default "ASYNC";
}
