/*
 * Extracts the feiyu_csrf_token cookie value from the WebView CookieManager's cookies for the
 * account URL from MpConfig. dispatch separately sends an account to one of two callback methods,
 * depending on whether it is null.
 */
package com.bytedance.ad.account;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.mpaas.utils.MpConfig;

/**
 * CSRF Token Helper 类
 * 用于获取和管理 CSRF (Cross-Site Request Forgery) Token
 */
public class CsrfTokenHelper {

    /**
     * 调度方法：根据 account 回调
     */
    public void dispatch(AccountEntity account, AccountCallback callback) {
        // Exactly one callback method is invoked.
        if (account == null) {
            callback.onNoAccount();
        } else {
            callback.onAccount(account);
        }
    }

    /**
     * 获取 Cookie Header (检查 Cookie)
     */
    private static String getCookieString() {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(MpConfig.INSTANCE.getAccountUrl());
    }

    /**
     * 查找 Cookie Value
     */
    private static String findCookieValue(String cookie, String key) {
        // Null or empty cookie or key yields null.
        if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(key)) {
            return null;
        }
        String[] array = cookie.split("; ");
        String prefix = key + "=";
        for (String entry : array) {
            if (entry.startsWith(prefix)) {
                // For example, "feiyu_csrf_token=abc" yields "abc"; a value that itself contains
                // "=" splits into more than two parts and yields null.
                String[] keyValue = entry.split("=");
                if (keyValue.length == 2) {
                    return keyValue[1];
                }
            }
        }
        return null;
    }

    /**
     * 获取 CSRF Token
     */
    public static String getCsrfToken() {
        String cookie = getCookieString();
        return findCookieValue(cookie, "feiyu_csrf_token");
    }

    /**
     * 账号回调接口
     */
    public interface AccountCallback {
        void onNoAccount();
        void onAccount(AccountEntity account);
    }
}
