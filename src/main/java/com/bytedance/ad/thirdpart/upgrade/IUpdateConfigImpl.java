/*
 * Builds the update module's t configuration on each getUpdateConfig call from a new
 * AppCommonContextImpl, a new UpdateCallbackImpl, a status icon picked by API level, the package
 * name and the device id. The ah, s and ac objects are created on first use and kept in fields, so
 * later calls reuse them, while ah is updated with the current top activity on every call.
 */
package com.bytedance.ad.thirdpart.upgrade;

import android.os.Build;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.push.R;
import com.ss.android.update.IUpdateConfig;
import com.ss.android.update.ac;
import com.ss.android.update.ah;
import com.ss.android.update.s;
import com.ss.android.update.t;

import java.lang.ref.WeakReference;

public class IUpdateConfigImpl implements IUpdateConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private s cityInfo;
    private ah strategyInfo;
    private ac localStrategy;

    @Override
    public t getUpdateConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4358);
        if (result.isSupported) {
            return (t) result.result;
        }
        int iconRes;
        // API 21 and later get status_icon_l; older releases get status_icon.
        if (Build.VERSION.SDK_INT >= 21) {
            iconRes = R.drawable.status_icon_l;
        } else {
            iconRes = R.drawable.status_icon;
        }
        if (strategyInfo == null) {
            strategyInfo = new ah();
        }
        // Held weakly so the config does not keep the activity from being collected; reassigned on
        // each call so it points at the activity on top at call time.
        strategyInfo.a = new WeakReference(com.bytedance.mpaas.activity.ActivityStack.getTopActivity());
        strategyInfo.c = true;
        if (cityInfo == null) {
            cityInfo = new s();
        }
        if (localStrategy == null) {
            localStrategy = new ac();
        }
        // Stays an empty string when ServiceManager returns no IBdtrackerService.
        String deviceId = "";
        IBdtrackerService bdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        if (bdtrackerService != null) {
            deviceId = bdtrackerService.getDeviceId();
        }
        return new t.a_2()
                .a(new AppCommonContextImpl())
                .a(new UpdateCallbackImpl())
                .a(iconRes)
                .a(LaunchApplication.getInstance().getPackageName())
                .a(strategyInfo)
                .a(cityInfo)
                .a(true)
                .a(localStrategy)
                .b(deviceId)
                .a();
    }
}
