/*
 * Named control flags, mostly for short-video entry points; enum constants compare by identity,
 * and their ordinals follow declaration order.
 */
package com.bytedance.article.common.model.feed;

public enum CtrlFlag {
    //video tab
    onVideoTab,
    //short-video tab of huoshan
    onHotSoonVideoTab,
    //from topic_banner/new_topic_header
    onTopHotSoon,
    onTopAweme,
    //article_list function的模块
    onMoreShortVideo,
    onMoreShortVideoFocus,
    onMoreShortVideoVideo,
    needFilterShortVideoAd,
    onMoreShortVideoFocusDraw,
    onMoreShortVideoHistory,
    onMoreShortVideoPush,
    onMoreShortVideoSearch,
    onMoreShortVideoProfile,
    onMoreShortVideoVerticalCategory,
    onMoreGameShortVideo,
}
