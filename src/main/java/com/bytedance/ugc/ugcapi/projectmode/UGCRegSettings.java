/*
 * Field annotation kept at runtime so reflection can read it, carrying a boolean flag and a
 * description that default to false and an empty string.
 */
package com.bytedance.ugc.ugcapi.projectmode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UGCRegSettings {
    boolean bool() default false;

    String desc() default "";
}
