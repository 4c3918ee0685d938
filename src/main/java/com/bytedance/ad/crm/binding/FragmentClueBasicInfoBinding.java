/*
 * Turns the fragment_clue_basic_info layout into an object that holds its NestedScrollView root,
 * its LinearLayout container and its ViewStub found under empty_stub. Both inflate overloads end
 * in bind. bind looks up each child once and fails at once when one is absent, so callers read
 * fields instead of searching the tree again.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of fragment_clue_basic_info.
 */
public final class FragmentClueBasicInfoBinding {
    private final NestedScrollView rootView;

    public final LinearLayout basicInfoContainer;

    public final ViewStub emptyStub;

    private FragmentClueBasicInfoBinding(NestedScrollView rootView, LinearLayout basicInfoContainer, ViewStub emptyStub) {
        this.rootView = rootView;
        this.basicInfoContainer = basicInfoContainer;
        this.emptyStub = emptyStub;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentClueBasicInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentClueBasicInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params.
        // Attaching is done by hand below, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_clue_basic_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentClueBasicInfoBinding bind(View rootView) {
        String missingId;
        // Lookups run in field order, and the first null jumps past the return to the throw. So
        // with both IDs absent, the message names basicInfoContainer.
        missingId:
        {
            LinearLayout basicInfoContainer = rootView.findViewById(R.id.basic_info_container);
            if (basicInfoContainer == null) {
                missingId = "basicInfoContainer";
                break missingId;
            }
            ViewStub emptyStub = rootView.findViewById(R.id.empty_stub);
            if (emptyStub == null) {
                missingId = "emptyStub";
                break missingId;
            }
            // Reached only when both lookups succeed. The root itself must be a NestedScrollView,
            // or this cast throws ClassCastException.
            return new FragmentClueBasicInfoBinding((NestedScrollView) rootView, basicInfoContainer, emptyStub);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
