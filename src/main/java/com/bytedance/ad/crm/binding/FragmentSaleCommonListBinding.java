/*
 * Binds the fragment_sale_common_list layout: a FrameLayout root holding a RecyclerView and a
 * ViewStub found under empty_stub. inflate builds the tree and delegates to bind, which looks up
 * both children once and throws if either is missing.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of fragment_sale_common_list.
 */
public final class FragmentSaleCommonListBinding {
    private final FrameLayout rootView;

    public final RecyclerView recyclerView;

    public final ViewStub emptyStub;

    private FragmentSaleCommonListBinding(FrameLayout rootView, RecyclerView recyclerView, ViewStub emptyStub) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyStub = emptyStub;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSaleCommonListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSaleCommonListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // At this step the parent only supplies layout params. Attaching happens below and
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_sale_common_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSaleCommonListBinding bind(View rootView) {
        String missingId;
        // recyclerView is checked first, so when both IDs are absent the exception names
        // recyclerView.
        missingId:
        {
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }
            ViewStub emptyStub = rootView.findViewById(R.id.empty_stub);
            if (emptyStub == null) {
                missingId = "emptyStub";
                break missingId;
            }
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new FragmentSaleCommonListBinding((FrameLayout) rootView, recyclerView, emptyStub);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
