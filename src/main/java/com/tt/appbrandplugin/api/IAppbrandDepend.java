/*
 * Declares what the host supplies to the mini-program module: setup with a router, an enable
 * check, storage cleanup, the current Activity, opening a mini-program URL with optional source
 * plus animation and new-task flags, checking whether a named process exists, handling a test URI,
 * and checking or handling a disabled state held in DisableStateEntity.
 */
package com.tt.appbrandplugin.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.bytedance.news.common.service.manager.IService;
import com.tt.miniapphost.entity.DisableStateEntity;

public interface IAppbrandDepend extends IService {
    void init(Application app, IAppbrandSupportService.IRouter router);
    boolean isAppbrandEnable();
    void cleanStorage();
    Activity getCurrentActivity();
    void openAppbrand(Context context, String url, String source, boolean animation, boolean newTask);
    void openAppbrand(Context context, String url, boolean animation, boolean newTask);
    boolean isAppbrandProcessExist(Context context, String processName);
    boolean handleTmaTest(Context context, Uri uri);

    DisableStateEntity checkAppbrandDisableState(Context context, boolean showDialog);

    void handleAppbrandDisableState(Context context, DisableStateEntity entity);
}
