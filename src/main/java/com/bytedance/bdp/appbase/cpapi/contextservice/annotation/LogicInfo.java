/*
 * Source-only annotation with three members. When left out, they default to false, an empty array
 * and false, so an unset member adds no relation.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 不仅包括 API 之间的逻辑依赖、关联关系，也包括对 Host 的依赖、关联关系
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogicInfo {
    boolean uiRelated() default false;
    String[] relatedApi() default {};
    boolean dependHost() default false;
}
