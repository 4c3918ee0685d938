/*
 * Caches a remotely fetched bind-mobile configuration and decides whether a logged-in user without
 * a mobile number should be prompted to bind one. A single shared instance is created lazily. Its
 * constructor registers an account listener that clears the in-memory already-bound flag whenever
 * a refresh finds nobody logged in. updateBinMobileConfig fills the cache that
 * getBindMobileConfigData reads, and needBindMobile combines a config with account state, that
 * flag and the last-shown time stored by setDialogTime.
 */
package com.ss.android;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.account.api.OnAccountRefreshListener;
import com.bytedance.settings.AccountLocalSettings;
import com.ss.android.account.http.AccountClient;
import com.ss.android.account.http.IAccountApi;
import com.ss.android.account.model.BindMobileConfigResponse;
import com.ss.android.account.model.PlatformItem;

public class BindMobileConfigManager {

    private static final String TAG = "BindMobileConfigManager";

    private static final String KEY_DIALOG_SHOW_TIME = "key_dialog_show_time";

    private OnAccountRefreshListener mAccountRefreshListener;

    /**
     * Stays null until the first successful fetch; a failed call or an empty body leaves the
     * previous value in place.
     */
    private BindMobileConfigResponse mBindMobileConfigResponse;

    private static volatile BindMobileConfigManager mInstance;
    /**
     * Set by callers through setHasBindMobile and cleared by the logout check below. While true,
     * needBindMobile returns false for a logged-in user without a mobile. It lives only in memory.
     */
    private boolean mHasBindMobile = false;

    private BindMobileConfigManager() {
        final IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        mAccountRefreshListener = new OnAccountRefreshListener() {
            @Override
            public void onAccountRefresh(boolean success, int platform) {
                boolean isLogin = false;
                if (iAccountService != null) {
                    isLogin = iAccountService.getSpipeData().isLogin();
                } else {
                    TLog.e(TAG, "iAccountService == null");
                }
                // Only the logged-out case resets the flag, so a refresh for a logged-in user
                // keeps it. A missing account service counts as logged out here.
                if (!isLogin) {
                    TLog.i(TAG, "[BindMobileConfigManager] onAccountRefresh");
                    mHasBindMobile = false;
                }
            }
        };
        if (iAccountService != null) {
            iAccountService.getSpipeData().addAccountListener(mAccountRefreshListener);
        } else {
            TLog.e(TAG, "iAccountService == null");
        }
    }

    public static BindMobileConfigManager getInstance() {
        // Double-checked locking: the volatile field makes the instance created inside the lock
        // visible to threads that skip the lock.
        if (mInstance == null) {
            synchronized (BindMobileConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new BindMobileConfigManager();
                }
            }
        }
        return mInstance;
    }

    public BindMobileConfigResponse getBindMobileConfigData() {
        return mBindMobileConfigResponse;
    }

    public void updateBinMobileConfig() {
        TLog.i(TAG, "updateBinMobileConfig");
        IAccountApi accountApi = AccountClient.createOkService("https://ib.snssdk.com", IAccountApi.class);
        // The request runs asynchronously, so a caller reading getBindMobileConfigData right after
        // this call may still see the old or null config.
        accountApi.getBindMobileConfig().enqueue(new Callback<BindMobileConfigResponse>() {
            @Override
            public void onResponse(Call<BindMobileConfigResponse> call, SsResponse<BindMobileConfigResponse> ssResponse) {
                TLog.i(TAG, "[updateBinMobileConfig] onResponse");
                if (ssResponse != null && ssResponse.isSuccessful() && ssResponse.body() != null) {
                    mBindMobileConfigResponse = ssResponse.body();
                }
            }

            @Override
            public void onFailure(Call<BindMobileConfigResponse> call, Throwable e) {
                TLog.e(TAG, "[updateBinMobileConfig] onFailure", e);
            }
        });
    }

    /**
     * Returns true only when the config succeeded, the user is logged in without a bound mobile,
     * the flag is false, at least one platform in the config's channel list is bound, and the
     * popup type for the given type allows a prompt.
     */
    public boolean needBindMobile(BindMobileConfigResponse bindMobileConfig, String type) {
        if (null == bindMobileConfig || !bindMobileConfig.isSuccess()) {
            return false;
        }
        boolean hasBindedChannel = false;
        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        boolean isLogin = false;
        boolean isPlatformBinded = false;
        if (iAccountService != null) {
            isLogin = iAccountService.getSpipeData().isLogin();
            isPlatformBinded = iAccountService.getSpipeData().isPlatformBinded(PlatformItem.MOBILE.mName);
        } else {
            TLog.e(TAG, "iAccountService == null");
        }
        // When logged out or already bound to a mobile, the channel scan is skipped,
        // hasBindedChannel stays false and the method returns false below.
        if (isLogin && !isPlatformBinded) {
            TLog.i(TAG, "[needBindMobile] have login without mobile");
            if (!mHasBindMobile) {
                if (bindMobileConfig.data.channel != null) {
                    // Stops at the first bound channel. A null channel list leaves
                    // hasBindedChannel false.
                    for (String s : bindMobileConfig.data.channel) {
                        if (iAccountService != null && iAccountService.getSpipeData() != null &&
                                iAccountService.getSpipeData().isPlatformBinded(s)) {
                            hasBindedChannel = true;
                            TLog.i(TAG, "[needBindMobile] isPlatformBinded -> " + s);
                            break;
                        }
                    }
                }
            } else {
                TLog.i(TAG, "mHasBindMobile is true");
                return false;
            }
        }
        if (!hasBindedChannel) {
            TLog.i(TAG, "[needBindMobile] checkLoginChannel -> " + hasBindedChannel);
            return false;
        }
        int popupType = bindMobileConfig.getBindMobileType(type);
        TLog.i(TAG, "[needBindMobile] type -> " + popupType);
        // Type 1 always prompts, type 2 prompts at most once per configured duration, and any
        // other value never prompts.
        if (1 == popupType) {
            return true;
        } else if (2 == popupType) {
            // Elapsed milliseconds are divided by 1000 and compared with the duration as seconds,
            // and a stored time of 0 means the dialog was never shown. For example, a dialog shown
            // 90,000 ms ago gives 90.0, which passes a duration of 60 but not 120.
            return (getDialogTime() == 0 || ((System.currentTimeMillis() - getDialogTime()) / 1000.0f) > bindMobileConfig.getBindMobileDuration());
        } else {
            return false;
        }
    }

    /**
     * Call this after showing the dialog so the type 2 interval counts from that moment.
     */
    public void setDialogTime() {
        SettingsManager.obtain(AccountLocalSettings.class).setLastBindMobileDialogShowTime(System.currentTimeMillis());
    }

    public long getDialogTime() {
        return SettingsManager.obtain(AccountLocalSettings.class).getLastBindMobileDialogShowTime();
    }

    public void setHasBindMobile(boolean hasBindMobile) {
        TLog.i(TAG, "[setHasBindMobile] -> " + hasBindMobile);
        mHasBindMobile = hasBindMobile;
    }

}
