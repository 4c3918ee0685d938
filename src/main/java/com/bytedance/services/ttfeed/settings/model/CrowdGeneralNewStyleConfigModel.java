/*
 * Holds the general new-style settings as plain public int fields. Each field is initialized from
 * a matching constant, so a freshly constructed model already shows the old styles with the
 * default spacings. The converter and default provider in this package fill these fields, and the
 * constants group the allowed values for each field.
 */
package com.bytedance.services.ttfeed.settings.model;

/**
 * 大众化改造通用配置集合
 * 包含：顶部bar样式、文字样式、字体大小、tabbar 样式、列表
 */

public class CrowdGeneralNewStyleConfigModel {
	/** 顶部bar样式 0：是老样式默认的颜色 1：为灰色样式 2：为灰色带LOGO样式*/
	public static final int TOP_BAR_OLD_STYLE = 0;
	public static final int TOP_BAR_NEW_GREY_STYLE = 1;
	public static final int TOP_BAR_NEW_GREY_WITH_LOGO_STYLE = 2;
	/**
	 * Value 3 selects a red top bar style, which the 0 to 2 list in the comment above does not
	 * cover.
	 */
	public static final int TOP_BAR_NEW_RED_STYLE = 3;

	/** 文字样式 0：是老样式默认的颜色 1：为新样式*/
	public static final int TEXT_OLD_STYLE = 0;
	public static final int TEXT_NEW_STYLE = 1;
	/**
	 * Value 2 selects the bold variant of the new text style.
	 */
	public static final int TEXT_NEW_BOLD_STYLE = 2;

	/** 字体大小样式 17：是老样式默认的大小*/
	public static final int TEXT_SIZE_OLD_STYLE = 17;

	/** 底部tab 样式 0：是老样式默认的样式 1：为是新样式*/
	public static final int BOTTOM_TAB_OLD_STYLE = 0;
	public static final int BOTTOM_TAB_NEW_STYLE = 1;

	/** 新样式列表 卡片间距*/
	public static final int CELL_SPACE_STYLE = 14;

	/** 新样式列表 内容间距*/
	public static final int CONTENT_SPACE_STYLE = 7;

	/** 新样式列表 左右间距*/
	public static final int LEFT_RIGHT_SPACE = 16;

	public static final int DEFAULT_OUT_LAYER_SPACING = 16;

	public static final int DEFAULT_CONTENT_SPACING = 8;

	public static final int DEFAULT_INTERACTIVE_SPACING = 12;

	public int mTopBarStyle = TOP_BAR_OLD_STYLE;
	public int mTextStyle = TEXT_OLD_STYLE;
	public int mTextSizeStyle = TEXT_SIZE_OLD_STYLE;
	public int mBottomTabStyle = BOTTOM_TAB_OLD_STYLE;
	public int mCellSpaceNewStyle = CELL_SPACE_STYLE;
	public int mContentSpaceNewStyle = CONTENT_SPACE_STYLE;
	public int mLeftRightSpaceNewStyle = LEFT_RIGHT_SPACE;
	public int mOutLayerSpacing = DEFAULT_OUT_LAYER_SPACING; // 外层间距
	public int mContentSpacing = DEFAULT_CONTENT_SPACING; // 内容间距
	public int mInteractiveSpacing = DEFAULT_INTERACTIVE_SPACING; // 互动信息间距

}
