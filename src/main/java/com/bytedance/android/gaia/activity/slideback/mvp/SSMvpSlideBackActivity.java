/*
 * Adds slide-back behaviour to an MVP activity by handing it to an ISlideBack object. That object
 * is built lazily on first use by the creator that BaseAppInterceptor supplies. The superclass
 * content view is wrapped by attach, and finish and the slideable flag are passed on to the same
 * object.
 */
package com.bytedance.android.gaia.activity.slideback.mvp;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.activity.mvp.SSMvpActivity;
import com.bytedance.android.gaia.activity.slideback.ISlideBack;
import com.bytedance.android.gaia.activity.slideback.ISlideContext;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

/**
 * @Desciption SSMvpActivity with SlideBack feature
 */
public abstract class SSMvpSlideBackActivity<P extends MvpPresenter> extends SSMvpActivity<P> implements ISlideContext {
    private static final String TAG = "SlideActivity";

    private ISlideBack mSlideBack;

    @Override
    public ISlideBack getSlideBack() {
        if (mSlideBack == null) {
            mSlideBack = BaseAppInterceptor.INSTANCE.getSlideBackCreator().invoke(this);
        }
        return mSlideBack;
    }

    @Override
    public void finish() {
        // The activity's own finish runs first, then the slide-back object is told.
        super.finish();
        getSlideBack().finish();
    }

    @NonNull
    @Override
    protected View onCreateContentView(View content) {
        return getSlideBack().attach(super.onCreateContentView(content));
    }

    public boolean isSlideable() {
        return getSlideBack().isSlideable();
    }

    public void setSlideable(boolean slideable) {
        getSlideBack().setSlideable(slideable);
    }
}
