/*
 * Declares account configuration lookups registered as an IService: a maximum user info count,
 * boolean switches, and JSONObject configs covering login, binding and logoff.
 */
package com.bytedance.services.account.api;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface AccountSettings extends IService {

    int getMaxUserInfoCount();

    // 是否使用微博原生sdk进行登陆
    boolean canUseWeiBoSso();

    JSONObject getRemoveTencentConfig();
    JSONObject getLoginAreaCodeConfig();
    JSONObject getLoginFaqConfig();
    JSONObject getOneKeyBindConfig();

    JSONObject getAccountConfig();
    JSONObject getBindMobileNotification();
    JSONObject getTTOneKeyLoginConfig();

    JSONObject getBindMobileText();

    boolean isLoginForceBindMobile();
    JSONObject getTTLogoffConfig();
}
