package com.ss.android.detail.feature.detail2.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description:
 * 详情页加载失败的原因取值
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DetailLoadFailedReason
{
	// 没有网络
	int NO_NETWORK = 1;
	// DetailActivity的参数为null
	int ACTIVITY_EXTRAS_ERROR = 2;
	// 详情页DOM还没有加载完成
	int DOM_NOT_READY = 3;
	// DetailActivity中调用convert方法，传入的参数argument为null
	int DETAIL_ARGUMENTS_ERROR = 4;
	// WebView加载失败，errorCode不为0
	int ERROR_CODE = 5;
	// ComplexDetailActivity中调用convert方法，传入的参数argument为null
	int WEB_DETAIL_ARGUMENTS_ERROR = 6;
	// 前端js执行结果出错，一般是详情数据解析异常
	int ERR_LOAD_FAIL = 7;
	// 显示了重试界面
	int SHOW_RETRY_VIEW = 8;
}
