/*
 * A frame layout that hosts one Navigator. Setting a new one detaches the old one and clears all
 * children; if the new one is a View, it is added to fill the container and only then told to
 * attach.
 */
package com.bytedance.bdp.appbase.uicomponents.titlemenu.Indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {
    private Navigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        // Re-setting the same navigator does nothing, so it is not detached and attached again.
        if (this.navigator == navigator) {
            return;
        }

        if (null != this.navigator) {
            this.navigator.onDetach();
        }
        this.navigator = navigator;

        removeAllViews();

        // A non-View navigator, or null, is still stored, but nothing is added and onAttach is not
        // called.
        if (this.navigator instanceof View) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, params);
            this.navigator.onAttach();
        }
    }
}
