// Stand-in for the rich-text SDK's field annotation: names the dealer class that turns a RichContent
// list's items into spans.
package com.bytedance.article.common.ui.richtext.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SpanAnnotation {
    Class<?> parserType();
}
