/*
 * Sets a view's background, using View.setBackground on API 16 and later and setBackgroundDrawable
 * on older releases.
 */
package com.bytedance.common.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class JellyBeanMR1V16Compat {
    public static void setBackgroundForView(View view, Drawable background) {
        // A null view is skipped quietly rather than passed on to an implementation.
        if (view == null) {
            return;
        }
        // The implementation is chosen on the first call and then reused. Nothing guards this
        // step, so the first calls can race to assign it.
        if (IMPL == null) {
            if (Build.VERSION.SDK_INT >= 16) {
                IMPL = new V16Impl();
            } else {
                IMPL = new BaseImpl();
            }
        }
        IMPL.setBackground(view, background);
    }

    private static BaseImpl IMPL;

    private static class V16Impl extends BaseImpl {

        public void setBackground(View view, Drawable background) {
            view.setBackground(background);
        }

    }

    private static class BaseImpl {

        public void setBackground(View view, Drawable background) {
            view.setBackgroundDrawable(background);
        }
    }
}
