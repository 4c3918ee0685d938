/*
 * Declares a service performing a digg action on a group, with optional web JSON, reporting
 * CODE_SUCCESS or CODE_FAIL to an optional callback.
 */
package com.bytedance.ugc.ugcapi.action;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.IService;

public interface DiggService extends IService {

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAIL = 0;

    public interface OnDiggCallback {
        void onDigg(int code);
    }

    void digg(long groupId, boolean isDigg, @Nullable String webJson, @Nullable OnDiggCallback callback);


}
