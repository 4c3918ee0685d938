/*
 * String keys for extras carrying a schema URI and an article URL.
 */
package com.bytedance.services.detail.api.constant;

public class DetailExtras {
    public static final String EXTRA_SCHEMA_URI = "extra_schema_uri";
    public static final String EXTRA_AD_ARTICLE_URL = "article_url";
}
