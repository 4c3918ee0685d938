package com.ss.android.detail.feature.detail2.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description:
 * 详情页加载状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ArticleDetailLoadState
{
	// 详情数据加载成功
	int LOAD_SUCCESS = 0;
	// 详情数据加载失败
	int LOAD_FAILED = 1;
	// 详情数据正在加载
	int LOADING = 2;
}
