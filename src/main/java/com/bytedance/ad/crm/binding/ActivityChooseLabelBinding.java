/*
 * Finds and keeps the two views of activity_choose_label. bind looks them up by ID and throws on
 * the first missing. inflate inflates, optionally attaches to a parent, then binds.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of activity_choose_label.
 */
public final class ActivityChooseLabelBinding {
    private final LinearLayout rootView;

    public final LinearLayout llNoLabelContainer;

    public final RecyclerView recyclerView;

    /**
     * Private; bind creates instances only once both views are found.
     */
    private ActivityChooseLabelBinding(LinearLayout rootView, LinearLayout llNoLabelContainer, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.llNoLabelContainer = llNoLabelContainer;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChooseLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChooseLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the layout's own root is returned; attaching happens by
        // hand below.
        View root = inflater.inflate(R.layout.activity_choose_label, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChooseLabelBinding bind(View rootView) {
        String missingId;
        // Each missing view leaves this labelled block with its name set; only full success
        // returns from inside.
        missingId:
        {
            LinearLayout llNoLabelContainer = rootView.findViewById(R.id.ll_no_label_container);
            if (llNoLabelContainer == null) {
                missingId = "llNoLabelContainer";
                break missingId;
            }
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException here.
            return new ActivityChooseLabelBinding((LinearLayout) rootView, llNoLabelContainer, recyclerView);
        }
        // E.g. a layout without recycler_view gives "Missing required view with ID: recyclerView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
