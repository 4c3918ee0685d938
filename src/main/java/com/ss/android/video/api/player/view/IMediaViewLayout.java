/*
 * Holds the shared vocabulary for media view layout parameters. CtrlFlag names on/off switches for
 * individual controls, and LayoutGravity lists the allowed int gravity modes.
 */
package com.ss.android.video.api.player.view;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 控制接口，用于Params的注入
 * Params的传递应该主要依赖于 setLayoutParams，而不是细碎的config set，order也不重要
 */

public interface IMediaViewLayout {
    //各个事件的显示状态
    enum CtrlFlag {
        hideCloseBtn,
        alwayShowBackBtn,
        alwayShowMediaView,
        fixedSize,
        hideBackBtn,
        hideTopMoreBtn,
        showSearchBtn,
        detailVideoViewNotFillScreen,
        hideFullScreenTopMore,
        hideFullScreenTopTitle
    }

    /**
     * IntDef with SOURCE retention lets lint reject values other than 0, 1 and 2 wherever
     * LayoutGravity annotates an int, but it leaves no check at runtime.
     */
    @IntDef(value = {
            LayoutGravity.CENTER_INSIDE,
            LayoutGravity.MATCH_PARENT,
            LayoutGravity.CENTER_CROP
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface LayoutGravity{
        int CENTER_INSIDE = 0;
        int MATCH_PARENT = 1;
        int CENTER_CROP = 2;
    }
}
