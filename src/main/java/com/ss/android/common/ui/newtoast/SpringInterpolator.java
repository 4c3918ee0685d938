/*
 * Spring-like interpolator whose output is an exponentially decaying sine: it starts at 0,
 * overshoots, and settles at 1, with mFactor as the oscillation period.
 */
package com.ss.android.common.ui.newtoast;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.animation.BaseInterpolator;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
public class SpringInterpolator extends BaseInterpolator {

    private float mFactor = 1.0f; //阻尼值

    public SpringInterpolator() {

    }

    /**
     * @param factor 设置阻尼值
     */
    public SpringInterpolator(float factor) {
        mFactor = factor;
    }

    // 指数衰减的正弦波
    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine term is sin(-π/2) = -1, giving 0 for any factor; at input 1 the
        // 2^-10 envelope leaves about 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin(2 * Math.PI * (input - mFactor / 4) / mFactor) + 1);
    }
}
