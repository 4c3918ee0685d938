/*
 * Answers app identity queries (context, names, version, channel, device id, aid) for the update
 * module, drawing on the AppInfo singleton captured at construction, MpConfig, LaunchApplication
 * and the IBdtrackerService found through ServiceManager. Each method that has a PatchProxy check
 * asks PatchProxy.proxy first and returns its result when isSupported is set, so the body runs
 * only when that check declines. The A/B, feedback, SDK id and tweaked-channel getters supply
 * nothing: strings are null and the flag is 0. IUpdateConfigImpl creates a new instance for every
 * config it builds.
 */
package com.bytedance.ad.thirdpart.upgrade;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

public class AppCommonContextImpl implements AppCommonContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once in the constructor; the AppInfo-backed getters use this reference rather than
     * calling AppInfo.getInstatnce() again.
     */
    private AppInfo appInfo;

    public AppCommonContextImpl() {
        this.appInfo = AppInfo.getInstatnce();
    }

    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4354);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return LaunchApplication.getInstance();
    }

    @Override
    public String getStringAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4353);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike getAppName, this name comes from MpConfig's cloud name, not from AppInfo.
        return com.bytedance.mpaas.utils.MpConfig.INSTANCE.getAppCloudName();
    }

    @Override
    public String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4355);
        if (result.isSupported) {
            return (String) result.result;
        }
        return appInfo.getAppName();
    }

    @Override
    public String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4356);
        if (result.isSupported) {
            return (String) result.result;
        }
        String version = appInfo.getVersionName();
        // String.replace removes every occurrence, so "1.2.0-debug" becomes "1.2.0"; a null
        // version name is returned as null.
        if (version != null && version.contains("-debug")) {
            version = version.replace("-debug", "");
        }
        return version;
    }

    @Override
    public String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4347);
        if (result.isSupported) {
            return (String) result.result;
        }
        return appInfo.getChannel();
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4357);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Integer.parseInt throws NumberFormatException when the version code is null or not a
        // decimal integer; "120" gives 120.
        return Integer.parseInt(appInfo.getVersionCode());
    }

    @Override
    public String getTweakedChannel() {
        return null;
    }

    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4351);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Looked up through ServiceManager on every call; the device id is not cached here.
        return ServiceManager.getService(IBdtrackerService.class).getDeviceId();
    }

    @Override
    public int getUpdateVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4349);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same parsing rule as getVersionCode, applied to AppInfo's update version code.
        return Integer.parseInt(appInfo.getUpdateVersionCode());
    }

    @Override
    public int getManifestVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4350);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Parses the same AppInfo version code as getVersionCode, so both return the same number;
        // getManifestVersion returns that string unparsed.
        return Integer.parseInt(appInfo.getVersionCode());
    }

    @Override
    public String getManifestVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4352);
        if (result.isSupported) {
            return (String) result.result;
        }
        return appInfo.getVersionCode();
    }

    @Override
    public int getAid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4348);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The aid string must parse as a decimal int, or NumberFormatException is thrown to the
        // caller.
        return Integer.parseInt(appInfo.getAid());
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public long getAbFlag() {
        return 0;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public String getAbClient() {
        return null;
    }

    @Override
    public String getFeedbackAppKey() {
        return null;
    }

    @Override
    public String getSdkAppId() {
        return null;
    }
}
