// Stand-in for the xbridge SDK's model-field annotation (short name as written): a required, b the
// key in the JSON, f whether it belongs to the IDL.
package com.bytedance.ies.xbridge.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface d {
    boolean a() default false;

    String b() default "";

    boolean f() default false;
}
