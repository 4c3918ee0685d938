/*
 * Adds swipe-to-go-back behaviour to an activity by handing the work to an ISlideBack. The
 * ISlideBack is built on first use by the creator function held in BaseAppInterceptor. The content
 * view made by the parent class goes through attach so the slide layout can wrap it. finish also
 * tells the slide back to close its preview.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.activity.AbsActivity;

/**
 * 滑动返回
 */
public abstract class AbsSlideBackActivity extends AbsActivity implements ISlideContext {
    private static final String TAG = "SlideActivity";

    protected boolean mStatusStopped = false;

    private ISlideBack mSlideBack;

    protected ISlideBack createSlideBack() {
        return BaseAppInterceptor.INSTANCE.getSlideBackCreator().invoke(this);
    }

    @Override
    @NonNull
    public ISlideBack getSlideBack() {
        // Created on the first call and reused afterwards, so every method here works on the same
        // instance.
        if (mSlideBack == null) {
            mSlideBack = createSlideBack();
        }
        return mSlideBack;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the activity's own finish, so the slide back's preview is closed along with
        // the page.
        getSlideBack().finish();
    }

    @Override
    protected View onCreateContentView(View contentView) {
        return getSlideBack().attach(super.onCreateContentView(contentView));
    }

    public boolean isSlideable() {
        return getSlideBack().isSlideable();
    }

    public void setSlideable(boolean slideable) {
        getSlideBack().setSlideable(slideable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStatusStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStatusStopped = true;
    }
}
