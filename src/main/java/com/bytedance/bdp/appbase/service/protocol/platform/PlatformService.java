/*
 * Base for a per-app context service that logs into the platform and fetches the bound phone
 * number, both left to subclasses. Its static helpers keep host-side values in SharedPreferences
 * tied to the host application: an anonymous temporary id in "tmaUser" and per-app sessions in
 * "TmaSession". The cookie preferences serve as a read fallback, and any hit there is copied into
 * the session store.
 */
package com.bytedance.bdp.appbase.service.protocol.platform;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.bdp.appbase.BaseAppContext;
import com.bytedance.bdp.appbase.base.ContextService;
import com.bytedance.bdp.appbase.base.cookie.CookiePrefs;
import com.bytedance.bdp.appbase.base.utils.BdpAppKVUtil;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpContextService;
import com.tt.miniapphost.AppBrandLogger;

public abstract class PlatformService extends ContextService<BaseAppContext> {

    public static final String TAG = "PlatformService";
    public static final int FAIL_TYPE_DEFAULT = 0;
    public static final int FAIL_TYPE_INTERNAL_ERROR = 1;
    public static final int FAIL_TYPE_UNSUPPORT = 2;
    public static final int FAIL_TYPE_PLATFORM_AUTH_DENY = 3;
    public static final int FAIL_TYPE_NOT_LOGIN = 4;
    public static final int FAIL_TYPE_NOT_BIND_PHONE_NUMBER = 5;

    protected static final int ERROR_CODE_AUTH_DENY = 2;
    protected static final int ERROR_CODE_UNBIND_PHONE_NUMBER = 4;

    public PlatformService(BaseAppContext context) {
        super(context);
    }

    public abstract void requestLoginPlatform(boolean forceLogin, long timeoutMS,
                                              final PlatformLoginListener listener, HostClientLoginListener hostClientLoginListener);

    public abstract void requestGetBindPhoneNumber(boolean forceRequest, boolean needEncode,
                                                   final BindPhoneNumberListener listener);

    public abstract void loginPlatform(String needMedata, long timeout, PlatformLoginListener
            listener);

    /**
     * Nothing to release; the helpers below are static and hold no instance state.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * 获取到宿主侧保存的临时id
     */
    public static String getLocalTmpId() {
        // Returns an empty string when no id has been stored.
        return getUserPrefs().getString("anonymousId", "");
    }

    /**
     * 更新保存到宿主侧的临时id
     */
    public static void setLocalTmpId(String value) {
        // commit writes synchronously on the calling thread before returning.
        getUserPrefs().edit().putString("anonymousId", value).commit();
    }

    /**
     * 保存session到宿主侧
     */
    public static void savePlatformSession(String appid, String session) {
        // One entry per app id; a later save for the same id overwrites the earlier session.
        getSessionPrefs().edit().putString(appid, session).commit();
    }

    /**
     * 获取本地的session，没有时从 Cookie SP 中读取并保存
     */
    public static String getPlatformSession(String appid) {
        AppBrandLogger.logInfo(TAG, "getPlatformSession appId:", appid);

        String session = getSessionPrefs().getString(appid, "");

        // isEmpty also treats a null result as missing. Example: if "TmaSession" has nothing for
        // app "a" but the cookie preferences hold "s1", then "s1" is saved under "a" and returned,
        // and the next call reads it directly.
        if (TextUtils.isEmpty(session)) {
            AppBrandLogger.logInfo(TAG, "getPlatformSession getDataFrom CookieSp");
            session = BdpAppKVUtil.getInstance().getSharedPreferences(
                    BdpManager.getInst().getService(BdpContextService.class).getHostApplication(),
                    CookiePrefs.getSpName())
                    .getString(appid, "");

            // Only a non-empty value is copied, so an app with no session in either store returns
            // "" and writes nothing.
            if (!TextUtils.isEmpty(session)) {
                AppBrandLogger.logInfo(TAG, "getPlatformSession saveSession begin");
                savePlatformSession(appid, session);
                AppBrandLogger.logInfo(TAG, "getPlatformSession saveSession end");
            }
        }

        AppBrandLogger.logInfo(TAG, "getPlatformSession finish, has session:", !TextUtils.isEmpty(session));
        return session;
    }

    /**
     * Each call resolves the host application through BdpManager again; no preferences object is
     * cached.
     */
    private static SharedPreferences getUserPrefs() {
        return BdpAppKVUtil.getInstance().getSharedPreferences(
                BdpManager.getInst().getService(BdpContextService.class).getHostApplication(),
                "tmaUser");
    }

    private static SharedPreferences getSessionPrefs() {
        return BdpAppKVUtil.getInstance().getSharedPreferences(
                BdpManager.getInst().getService(BdpContextService.class).getHostApplication(),
                "TmaSession");
    }
}
