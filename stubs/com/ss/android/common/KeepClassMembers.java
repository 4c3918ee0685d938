// Stand-in for the common lib's keep annotation: marks a class whose members are kept from shrinking.
package com.ss.android.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepClassMembers {
}
