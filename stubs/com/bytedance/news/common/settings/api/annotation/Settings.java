// Stand-in for the settings SDK's settings-interface annotation: the storage key its $$Impl keeps
// the values under and the older stores its local values migrate from.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Settings {
    String storageKey();

    Class<?>[] migrations() default {};
}
