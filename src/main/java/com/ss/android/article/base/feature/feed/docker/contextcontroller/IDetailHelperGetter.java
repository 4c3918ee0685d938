/*
 * Interface for objects that supply an IDetailHelper on request.
 */
package com.ss.android.article.base.feature.feed.docker.contextcontroller;

import com.bytedance.article.common.pinterface.detail.IDetailHelper;

public interface IDetailHelperGetter {
    IDetailHelper getDetailHelper();
}
