/*
 * Turns a Facebook authorization result bundle into a single sign-on login or bind request through
 * the api of the delegate it was built with. The parsed token and expiry sit in instance fields
 * that each request overwrites. The nested factory builds a new delegate per adapter, so this
 * state is not shared between delegates.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

/**
 * 处理Facebook登陆和绑定的逻辑
 */
class FacebookPlatformDelegate extends PlatformDelegate {
	
	// Facebook返回的access_token
	private String accessToken;
	// Facebook返回的用户id
	private String userId;
	// Facebook返回的过期时间
	private long expiresIn;
	
	FacebookPlatformDelegate(PlatformLoginAdapter dependent) {
		super(dependent);
	}
	
	FacebookPlatformDelegate(PlatformBindAdapter dependent) {
		super(dependent);
	}
	
	// 解析Facebook返回的数据
	private void parseData(Bundle data) {
		// A missing key leaves the token or user id null and the expiry 0, because those are the
		// Bundle defaults.
		accessToken = data.getString("access_token");
		userId = data.getString("user_id");
		expiresIn = data.getLong("expires_in");
	}
	
	// 请求登录逻辑
	@Override
	void requestLogin(Bundle data) {
		// With no loginDelegate the call does nothing, and the bundle is not even parsed.
		if (loginDelegate != null) {
			// 解析数据
			parseData(data);
			// 调用登录接口
			loginDelegate.api.ssoWithAccessTokenLogin(
					loginDelegate.platformId,
					loginDelegate.platform,
					accessToken,
					expiresIn,
					null,
					loginDelegate.new LoginCallback());
		}
	}
	
	// 请求绑定逻辑
	@Override
	void requestBind(Bundle data) {
		if (bindDelegate != null) {
			// 解析数据
			parseData(data);
			// 调用绑定接口
			bindDelegate.api.ssoWithAccessTokenBind(
					bindDelegate.platformId,
					bindDelegate.platform,
					accessToken,
					expiresIn,
					null,
					bindDelegate.new BindCallback());
		}
	}
	
	static class Factory implements IFactory {
		
		@Override
		public PlatformDelegate createLogin(PlatformLoginAdapter dependent) {
			return new FacebookPlatformDelegate(dependent);
		}
		
		@Override
		public PlatformDelegate createBind(PlatformBindAdapter dependent) {
			return new FacebookPlatformDelegate(dependent);
		}
		
	}
	
}
