/*
 * Creates the repeated-like overlay view only while the configured switch is on. The view is added
 * at full size to a RelativeLayout or FrameLayout parent, or to an activity's content root. It
 * returns null when the switch is off or the parent is not accepted.
 */
package com.ss.android.article.base.ui.multidigg;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class MultiDiggFactory {

    @Nullable
    public static MultiDiggView createMultiDiggView(Activity activity) {
        // A finishing or null activity gets no view. Otherwise the view is attached to the
        // activity's content root.
        if (MultiDiggConfigHelper.getInstance().isMultiDiggEnable() && activity != null && !activity.isFinishing()) {
            ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
            return createMultiLieView(parent);
        }
        return null;
    }

    /**
     * 调用方传入一个父容器，可以添加 挂件View
     * use this method in other situation
     *
     * @param parent 父容器
     * @return 挂件 View
     */
    @Nullable
    public static MultiDiggView createMultiLieView(ViewGroup parent) {
        if (MultiDiggConfigHelper.getInstance().isMultiDiggEnable() && isValidViewGroup(parent)) {
            MultiDiggView view = new MultiDiggView(parent.getContext());
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
        return null;
    }

    private static boolean isValidViewGroup(ViewGroup view) {
        // Only these two layout types are accepted, and a null parent fails both checks.
        return view instanceof RelativeLayout || view instanceof FrameLayout;
    }
}
