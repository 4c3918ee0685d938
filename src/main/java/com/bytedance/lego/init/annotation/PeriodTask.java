/*
 * Runtime-visible annotation for classes that carries a task id, a description and an
 * ExecutionPeriod, so they can be read by reflection at run time.
 */
package com.bytedance.lego.init.annotation;

import com.bytedance.lego.init.model.ExecutionPeriod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PeriodTask {

    String id();

    String desc();

    ExecutionPeriod executionPeriod();
}
