// Stand-in for the xbridge SDK's params-model annotation (short name as written): marks the
// interface a method's params are read through.
package com.bytedance.ies.xbridge.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface e {
}
