package com.ss.android.detail.feature.detail2.helper;

/**
 * 记录web页面此次webview使用的走到哪以及之前的操作，供录制时使用
 */
public interface DiversionLoadWaterFlag
{
	// 当前文章开始加载web
	int START_LOAD_WAP = 10;
	// 发生web回退操作
	int WAP_BACK = 20;
	// 当前页面loadUrl的值，供录制时使用
	int LOAD_WAP_URL = 30;
	// web的拦截url，供录制时使用
	int WAP_INTERCEPT_URL = 40;
	// web发起转字段的code，供录制时使用
	int WAP_TO_TRANS_CODE = 50;
}
