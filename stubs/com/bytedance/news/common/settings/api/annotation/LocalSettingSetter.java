// Stand-in for the settings SDK's setter annotation of a local setting: its key.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface LocalSettingSetter {
    String key();
}
