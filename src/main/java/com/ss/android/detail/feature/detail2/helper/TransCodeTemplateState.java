package com.ss.android.detail.feature.detail2.helper;

/**
 * description:
 * 转码模板的加载状态
 */
public interface TransCodeTemplateState
{
	// js执行出错
	int JS_ERROR = -1;
	// 已加载base和container的模板文件
	int STEP_LOAD_URL = 1;
	// 已加载开始结束base时的回调
	int STEP_PAGE_START = 2;
	// base_pageFinish完之后，即调用到onVueReady
	int STEP_PAGE_FINISH = 3;
	// container_pageFinish之后
	int STEP_PAGE_BASE_CLIENT_FINISH = 4;
	// container_pageFinish之后 区分是否复用
	int STEP_PAGE_CONTAINER_FINISH = 5;
	// 模板已创建且完全初始化好，可以拿出来用
	int STEP_PAGE_PRELOAD = 6;
	// 模板已创建但没有完全初始化好，不会作为预加载，并且下次进入详情页会复用但也需要等待初始化好之后才能使用
	int STEP_PAGE_PRELOAD_STATUS_ERROR = 7;
}
