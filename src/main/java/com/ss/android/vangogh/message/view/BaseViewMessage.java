/*
 * View message base holding weak references to a target and a source view, so a message does not
 * keep either view alive.
 */
package com.ss.android.vangogh.message.view;

import android.view.View;

import com.ss.android.vangogh.message.common.BaseMessage;

import java.lang.ref.WeakReference;

public class BaseViewMessage extends BaseMessage {

    private WeakReference<View> mTargetViewRef;
    private WeakReference<View> mSourceViewRef;

    /**
     * 设置targetView
     *
     * @param targetView
     */
    public void setTargetView(View targetView) {
        // A null argument is ignored, leaving any earlier view in place.
        if (targetView != null) {
            mTargetViewRef = new WeakReference<>(targetView);
        }
    }

    /**
     * 获取targetView
     *
     * @return
     */
    public View getTargetView() {
        // Returns null if no view was set or once the view has been garbage collected.
        return mTargetViewRef != null ? mTargetViewRef.get() : null;
    }

    /**
     * 设置sourceView
     *
     * @param sourceView
     */
    public void setSourceView(View sourceView) {
        if (sourceView != null) {
            mSourceViewRef = new WeakReference<>(sourceView);
        }
    }

    /**
     * 获取SourceView
     *
     * @return
     */
    public View getSourceView() {
        return mSourceViewRef != null ? mSourceViewRef.get() : null;
    }

}
