/*
 * Deprecated service that returns a follow-button View built for the given Context.
 */
package com.bytedance.services.relation.api;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.IService;

/**
 * Deprecated.
 */
@Deprecated
public interface IFollowButtonService extends IService {
    View createFollowButton(Context context);
}
