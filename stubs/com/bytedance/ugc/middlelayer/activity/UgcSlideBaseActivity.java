// Stand-in for the UGC middle layer's slide-back activity: sets the page's layout, lets it find its
// views, and keeps its enter/exit animation type and whether it may be slid back.
package com.bytedance.ugc.middlelayer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class UgcSlideBaseActivity extends AppCompatActivity {
    /** 0 right-left, 1 up-down (3 when closing up-down). */
    protected int mActivityAnimType;
    private boolean mSlideable;

    protected int getContentViewLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentViewLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
    }

    public void setSlideable(boolean slideable) {
        mSlideable = slideable;
    }

    public boolean isSlideable() {
        return mSlideable;
    }

    public boolean getUseRawStatusBarColorMode() {
        return false;
    }

    public boolean getIsAutoSwitchStatusBarStyle() {
        return true;
    }
}
