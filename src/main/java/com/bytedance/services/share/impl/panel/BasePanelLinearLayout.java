/*
 * A LinearLayout that forwards configuration changes to a single registered callback; registering
 * again replaces the earlier callback.
 */
package com.bytedance.services.share.impl.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BasePanelLinearLayout extends LinearLayout {

    private ConfigurationCallback mCallback;

    public BasePanelLinearLayout(Context context) {
        super(context);
    }

    public BasePanelLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePanelLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerConfigChangeCallback(ConfigurationCallback callback) {
        mCallback = callback;
    }

    /**
     * Only the callback handles the change, so with none registered nothing happens here.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (mCallback != null) {
            mCallback.onConfigurationChanged(newConfig);
        }
    }

    public interface ConfigurationCallback {
        public void onConfigurationChanged(Configuration newConfig);
    }
}
