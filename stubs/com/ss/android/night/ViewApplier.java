// Stand-in for the night-mode SDK's view applier: redraws a view tree after the resources' mode changed.
package com.ss.android.night;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class ViewApplier {
    public static void apply(View view, Resources resources) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), resources);
            }
        }
    }
}
