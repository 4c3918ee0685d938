/*
 * Binds the fragment_choose_manager_search layout, a FrameLayout holding a result list and an
 * empty-state group. inflate builds the tree and calls bind, which requires both ids. bind returns
 * a holder only if both are found and otherwise throws naming the missing one.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of fragment_choose_manager_search.
 */
public final class FragmentChooseManagerSearchBinding {
    /**
     * bind casts its argument to FrameLayout, so the root must be one.
     */
    private final FrameLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * Bound together with recyclerView, but the binding sets no visibility on either view.
     */
    public final LinearLayout emptyGroup;

    private FragmentChooseManagerSearchBinding(FrameLayout rootView, RecyclerView recyclerView, LinearLayout emptyGroup) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyGroup = emptyGroup;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentChooseManagerSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent because the view is added with addView rather
     * than by the inflater.
     */
    public static FragmentChooseManagerSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_choose_manager_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChooseManagerSearchBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }
            LinearLayout emptyGroup = rootView.findViewById(R.id.empty_group);
            if (emptyGroup == null) {
                missingId = "emptyGroup";
                break missingId;
            }
            return new FragmentChooseManagerSearchBinding((FrameLayout) rootView, recyclerView, emptyGroup);
        }
        // Reached only through a break. For example, a missing empty_group yields "Missing
        // required view with ID: emptyGroup".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
