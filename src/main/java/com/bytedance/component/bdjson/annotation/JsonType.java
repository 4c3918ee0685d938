/*
 * Annotation for classes with a flag defaulting to false; CLASS retention keeps it in class files
 * but not at runtime.
 */
package com.bytedance.component.bdjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class for bdjson.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface JsonType {
    boolean ignoreNonJsonField() default false;
}
