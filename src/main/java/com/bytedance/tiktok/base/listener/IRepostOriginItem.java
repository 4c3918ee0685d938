package com.bytedance.tiktok.base.listener;

/**
 * RepostOrgin view 需要实现的接口类
 */
public interface IRepostOriginItem {

    /**
     * Counter used while the constants initialize. Each T.TYPE++ takes the current value, so the
     * constants run from 1 to 10 in declaration order. Reordering or inserting a constant
     * renumbers every constant after it.
     */
    class T {
        static int TYPE = 1;
    }


    /***
     * original status is deleted.
     */
    int VIEW_ORIGIN_STATUS_DELETED =  T.TYPE++;
    int VIEW_ORIGIN_COMMON_CONTENT = T.TYPE++;
    int VIEW_ORIGIN_ARTICLE = T.TYPE++;
    /***
     * Repost original status
     */
    int VIEW_ORIGIN_POST = T.TYPE++;
    int VIEW_ORIGIN_UGC_VIDEO = T.TYPE++;
    int VIEW_ORIGIN_MICRO_APP = T.TYPE++;
    /***
     * original status is u14 mode.
     */
    int VIEW_U14_ORIGIN_COMMON_CONTENT = T.TYPE++;
    int VIEW_U14_ORIGIN_POST_CONTENT = T.TYPE++;
    int VIEW_U14_ORIGIN_VIDEO_CONTENT = T.TYPE++;
    int VIEW_U14_ORIGIN_SHORT_VIDEO_CONTENT = T.TYPE++;

    int originViewType();
}
