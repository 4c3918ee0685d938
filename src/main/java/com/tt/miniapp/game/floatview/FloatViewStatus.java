package com.tt.miniapp.game.floatview;

/**
 * Position and visibility states of the float view; six values.
 */
public enum FloatViewStatus {
    LEFT_HIDE,RIGHT_HIDE,LEFT_SHOW,RIGHT_SHOW,MIDDLE,HIDE
    /**
     * LEFT_HIDE : 左边隐藏
     * RIGHT_HIDE : 右边隐藏
     * LEFT_SHOW : 左边显示
     * RIGHT_SHOW : 右边显示
     * MIDDLE : 中间显示
     * HIDE : 浮窗隐藏
     */
}
