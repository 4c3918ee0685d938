/*
 * Shows a view in a PopupWindow below an anchor for a short time. Each show cancels any pending
 * dismiss and closes a visible popup, sizes the window to the measured view, shows it, and
 * schedules a dismiss 100 ms later on a Handler bound to the creating thread's looper. After
 * destroyAnimView, every method does nothing.
 */
package com.ss.android.action;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;

public class PopupAnimView {
    private static final long ANIM_SHOW_TIME = 100;
    private View mAnimView;
    private Handler mDismissHandler = new Handler();
    private Runnable mDismissRunnable = new Runnable() {
        public void run() {
            PopupAnimView.this.dismissAnimView();
        }
    };
    private boolean mIsDestroy = false;
    private PopupWindow mPopupWindow;

    public PopupAnimView(View animView) {
        this.mPopupWindow = new PopupWindow(animView);
        this.mAnimView = animView;
        this.mPopupWindow.setAnimationStyle(R.style.ss_popup_view_anim);
    }

    public void showAnimView(View animAnchor, int offsetX, int offsetY) {
        if (!this.mIsDestroy) {
            this.mDismissHandler.removeCallbacks(this.mDismissRunnable);
            dismissAnimView();
            this.mAnimView.measure(-2, -2);
            int width = this.mAnimView.getMeasuredWidth();
            int height = this.mAnimView.getMeasuredHeight();
            this.mPopupWindow.setWidth(width);
            this.mPopupWindow.setHeight(height);
            PopupWindow popupWindow = this.mPopupWindow;
            // VdsAgent gets the same show call only when its isRightClass check passes.
            popupWindow.showAsDropDown(animAnchor, offsetX, offsetY);
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown(popupWindow, animAnchor, offsetX, offsetY);
            }
            // Delay in milliseconds; it matches ANIM_SHOW_TIME.
            this.mDismissHandler.postDelayed(this.mDismissRunnable, 100);
        }
    }

    public void destroyAnimView() {
        if (!this.mIsDestroy) {
            // The dismiss runs before the flag is set, since dismissAnimView does nothing once
            // destroyed.
            this.mDismissHandler.removeCallbacks(this.mDismissRunnable);
            dismissAnimView();
            this.mIsDestroy = true;
        }
    }

    private void dismissAnimView() {
        if (!this.mIsDestroy && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
        }
    }
}
