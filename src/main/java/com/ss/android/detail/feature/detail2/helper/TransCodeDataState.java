package com.ss.android.detail.feature.detail2.helper;

/**
 * description:
 * 转码的数据获取状态
 * 用来在回调contentInit时记录数据加载状态，在延迟bindContent时使用
 */
public interface TransCodeDataState
{
	// 没有加载数据，即还没发起过request
	int DATA_NO = -1;
	// 正在request加载数据
	int DATA_LOADING = 1;
	// 加载完成且数据正常，包括加载出错的时候使用缓存显示
	int DATA_OK = 0;
	// 数据已删除，显示空界面
	int DATA_DELETE = -2;
	// AB下发consume_first为1，从Article页面跳转进来但本地无缓存的情况下，Activity直接退出
	int DATA_ACTIVITY_FINISH = -3;
	// AB下发consume_first为0，从非Article页面跳转进来，request成功但数据为空会走到这里，即空界面
	int DATA_EMPTY_SHOW_EMPTY = -10;
	// AB下发consume_first为1，前端还没加载模板的时候进入空界面
	int DATA_NO_SET_CONTENT = -11;
	// AB下发consume_first为1，调用contentInit之前进入空界面
	int DATA_NO_LOAD_TEMPLATE = -12;
	// AB下发consume_first为1，调用contentInit之后，还没回数据进入空界面
	int DATA_NO_REQUEST_BACK = -13;
	// AB下发consume_first为1，进入空界面后等到了数据
	int DATA_EMPTY_START_BIND_CONTENT = -14;
}
