/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.ss.android.article.base.feature.feed.docker;

public interface Intercepter {

}
