// Stand-in for the settings SDK's annotation on a settings interface: the storage it is kept under
// and the migrations of older stored values.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Settings {
    String storageKey() default "";

    Class<?>[] migrations() default {};
}
