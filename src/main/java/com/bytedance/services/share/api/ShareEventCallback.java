/*
 * Callback for share results from four platforms. EmptyShareEventCallBack gives empty bodies for
 * three of them but leaves onWXShareResultEvent abstract, so every subclass must still implement
 * the WX result handler.
 */
package com.bytedance.services.share.api;

import com.bytedance.services.share.api.entity.ShareResult;

public interface ShareEventCallback {

    /**
     * 微信透传事件回调
     */
    void onWXShareResultEvent(ShareResult shareResult);

    /**
     * 支付宝透传事件回调
     */
    void onAlipayShareResultEvent(ShareResult shareResult);

    /**
     * qq透传事件回调
     */
    void onQQResultEvent(ShareResult shareResult);

    /**
     * 钉钉回调事件
     *
     * @param shareResult
     */
    void onDingDingResultEvent(ShareResult shareResult);

    /**
     * Abstract, so it cannot be instantiated directly; a subclass overrides only the result events
     * it needs besides the WX one.
     */
    public static abstract class EmptyShareEventCallBack implements ShareEventCallback {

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
