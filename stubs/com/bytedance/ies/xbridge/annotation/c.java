// Stand-in for the xbridge SDK's method-name annotation (short name as written): a the param
// fields, b the result fields of the method whose name the annotated field holds.
package com.bytedance.ies.xbridge.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface c {
    String[] a() default {};

    String[] b() default {};
}
