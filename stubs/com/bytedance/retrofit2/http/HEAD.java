// Stand-in for the ByteDance retrofit fork's annotation: HEAD request; value() is the path relative to the base URL ("" when a parameter carries the URL).
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HEAD {
    String value() default "";
}
