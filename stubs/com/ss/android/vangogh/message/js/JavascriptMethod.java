// Stand-in for the VanGogh SDK's marker of view methods that template JS may call (read by reflection).
package com.ss.android.vangogh.message.js;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptMethod {
}
