// Stand-in for the VanGogh SDK's template-field annotation: the name a field takes in the template
// model and its kind (0 single, 1 object, 2 list, 3 array, 4 map), read by TemplateModelParser.
package com.ss.android.vangogh.template;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Template {
    String name();

    int type() default 0;
}
