/*
 * Wraps an inflated activity_clue_create_v2 tree so callers reach its NestedScrollView root and
 * the ll_container LinearLayout through typed fields. Both inflate overloads end in bind, which is
 * also the entry point for a view inflated elsewhere; bind resolves the one child and throws a
 * NullPointerException naming llContainer when it is absent.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of activity_clue_create_v2.
 */
public final class ActivityClueCreateV2Binding {
    private final NestedScrollView rootView;

    public final LinearLayout llContainer;

    private ActivityClueCreateV2Binding(NestedScrollView rootView, LinearLayout llContainer) {
        this.rootView = rootView;
        this.llContainer = llContainer;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ActivityClueCreateV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityClueCreateV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching, so parent only supplies layout params; because
        // addView below is called by hand, attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_clue_create_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityClueCreateV2Binding bind(View rootView) {
        String missingId;
        missingId:
        {
            LinearLayout llContainer = rootView.findViewById(R.id.ll_container);
            if (llContainer == null) {
                missingId = "llContainer";
                break missingId;
            }
            return new ActivityClueCreateV2Binding((NestedScrollView) rootView, llContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
