/*
 * Integer codes for how feed ads are laid out, plus one extra action-type code.
 */
package com.ss.android.ad;

public class FeedAdConstant {

    public static final int DISPLAY_TYPE_NORMAL = 1; //三小图模式
    public static final int DISPLAY_TYPE_LARGE = 2; //大图模式
    public static final int DISPLAY_TYPE_MULTI = 3; //多图模式
    public static final int DISPLAY_TYPE_NORMAL_CREATIVITY = 4; //三小图+创意模式
    public static final int DISPLAY_TYPE_SLIDER = 5; //滚动模式
    public static final int DISPLAY_TYPE_PANORAMA = 6; //360轮播模式 -和“大图”模式相同
    public static final int DISPLAY_TYPE_CREATIVE = 7; //通栏创意模式
    public static final int DISPLAY_TYPE_VIDEO_CHANNEL_LARGE = 8; //头条视频频道的245模式
    public static final int DISPLAY_TYPE_3D_PANORAMA = 9; //360全景模式
    public static final int DISPLAY_TYPE_SELECTION_TYPE = 10; //视频精选投放类型
    public static final int DISPLAY_TYPE_SMALL_PANORAMA = 11; //小全景-focused UI模板
    /**
     * Numbering jumps from 11 to 16; values 12 through 15 are not defined here.
     */
    public static final int DISPLAY_TYPE_SHOW_CASE_SCOUNT = 16;//橱窗广告单，瀑布流subtype
    public static final int DISPLAY_TYPE_SHOW_CASE_SRUSH = 17;//橱窗广告，瀑布流无详情页subtype

    /**
     * Shares the value 1 with DISPLAY_TYPE_NORMAL, so it is only meaningful in the field that
     * holds the extended action type.
     */
    public static final int TYPE_CALL = 1;//打电话，在广告显示类型拓展中暂用


}
