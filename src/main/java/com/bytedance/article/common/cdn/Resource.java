/*
 * Whatever a fetch job returns; isValid decides whether fetching stops early.
 */
package com.bytedance.article.common.cdn;

public interface Resource {
    boolean isValid();
}
