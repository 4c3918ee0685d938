/*
 * Callback contract for one-key binding: on top of OneLoginCallback, an implementer receives the
 * typed bind-mobile response on success or an authorize error response.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.mobile.query.OneBindMobileQueryObj;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OneLoginCallback;

/**
 * 一键绑定
 */
interface IOnekeyBindAdapter extends OneLoginCallback {

	void onBindSuccess(MobileApiResponse<OneBindMobileQueryObj> response);

	void onBindError(AuthorizeErrorResponse errorResponse);

}
