/*
 * Holds the shared prefix for article detail log tags.
 */
package com.bytedance.base;

public interface ArticleDetailAlogTagConfig {
    String PREFIX="alog_detail";
}
