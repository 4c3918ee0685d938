/*
 * Callback contract for binding a platform account, extending AuthorizeCallback with success,
 * error and onBindExist outcomes.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

/**
 * 平台绑定相关
 */
interface IPlatformBindAdapter extends AuthorizeCallback {
	
	void onBindSuccess(UserApiResponse response);
	
	void onBindError(BaseAccountAdapter.ErrorResponse errorResponse);
	
	/**
	 * Besides the response, code and message, the implementer is given a BindController whose only
	 * method is doNext.
	 */
	void onBindExist(UserApiResponse response, String doneCode, String message, String platform, BindController controller);
	
	interface BindController {
		
		void doNext();
		
	}
	
}
