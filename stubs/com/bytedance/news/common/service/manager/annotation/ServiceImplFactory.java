// Stand-in for the service manager's factory annotation: marks the class that creates a service's implementation.
package com.bytedance.news.common.service.manager.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ServiceImplFactory {
}
