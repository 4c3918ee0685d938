/*
 * Extends the share result callback with share panel events for item clicks, panel close (with a
 * cancel flag) and panel open.
 */
package com.bytedance.services.share.api;

import com.bytedance.services.share.api.entity.ShareResult;
import com.bytedance.services.share.api.panel.ShareItemType;

public interface SharePanelEventCallback extends ShareEventCallback {

    /**
     * 分享面板点击事件
     */
    void onShareItemClickEvent(ShareItemType shareItemType);

    /**
     * 分享面板关闭事件
     *
     * @param isCancel 此次关闭是否是cancel事件，true点击取消按钮，false其他
     */
    void onPanelCloseEvent(boolean isCancel);

    /**
     * 分享面板打开事件
     */
    void onPanelOpenEvent();


    /**
     * Gives empty bodies for all seven methods: the three panel events and the four inherited
     * result events. A subclass therefore overrides only the ones it needs, even though the class
     * is declared abstract.
     */
    public static abstract class EmptySharePanelEventCallback implements SharePanelEventCallback {

        @Override
        public void onShareItemClickEvent(ShareItemType shareItemType) {

        }

        @Override
        public void onPanelCloseEvent(boolean isCancel) {

        }

        @Override
        public void onPanelOpenEvent() {

        }

        @Override
        public void onWXShareResultEvent(ShareResult shareResult) {

        }

        @Override
        public void onAlipayShareResultEvent(ShareResult shareResult) {

        }

        @Override
        public void onQQResultEvent(ShareResult shareResult) {

        }

        @Override
        public void onDingDingResultEvent(ShareResult shareResult) {

        }

    }
}
