/*
 * Supplies the view group into which a sticker ad view is placed.
 */
package com.ss.android.ad.vangogh.sticker;

import android.view.ViewGroup;

public interface IStickerContainer {

    /**
     * 返回用于放置贴纸广告控件的容器
     * @return sticker container
     */
    ViewGroup getStickerContainer();

}
