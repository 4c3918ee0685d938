// Stand-in for the settings SDK's settings annotation (short name as called): a() is the settings key.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
    String a();
}
