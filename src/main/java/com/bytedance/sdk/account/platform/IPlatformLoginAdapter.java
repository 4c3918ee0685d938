/*
 * Callback contract for platform login, extending AuthorizeCallback with a success hook taking the
 * user response and an error hook.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

/**
 * 平台登录相关
 */
interface IPlatformLoginAdapter extends AuthorizeCallback {
	
	void onLoginSuccess(UserApiResponse response);
	
	void onLoginError(BaseAccountAdapter.ErrorResponse errorResponse);
	
}
