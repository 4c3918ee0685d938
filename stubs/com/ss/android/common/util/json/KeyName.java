// Stand-in for the SDK's JSON key annotation: names the JSON key a field is read from and written to.
package com.ss.android.common.util.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface KeyName {
    String value();
}
