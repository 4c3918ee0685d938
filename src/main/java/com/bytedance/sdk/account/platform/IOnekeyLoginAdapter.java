/*
 * Callback contract for one-key login, adding to OneLoginCallback a success hook with the ticket
 * login response and an error hook.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OneLoginCallback;

/**
 * 一键登录
 */
interface IOnekeyLoginAdapter extends OneLoginCallback {

    void onLoginSuccess(LoginByTicketResponse response);

    void onLoginError(AuthorizeErrorResponse errorResponse);

}
