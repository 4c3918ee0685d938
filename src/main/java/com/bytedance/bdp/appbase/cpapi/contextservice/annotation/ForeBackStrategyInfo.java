/*
 * Source-only annotation holding two background-behaviour switches, both false unless set. Because
 * of SOURCE retention, nothing reads them at runtime.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 前后台策略
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ForeBackStrategyInfo {
    boolean notBlockWhenBackground() default false; // 后台时，不阻塞主流程
    boolean interceptWhenBackgroundOverLimitTime() default false; // 后台超过指定时间时拦截
}
