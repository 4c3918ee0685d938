/*
 * Wraps a row whose root is a LinearLayout and holds typed, final references to eight of its child
 * views. The two inflate overloads create the row and pass it to bind. A caller with an already
 * inflated row calls bind directly. bind looks up each child by resource ID and is the only caller
 * of the private constructor. The references never change after construction, so one instance
 * belongs to exactly one inflated view tree.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.LabelView;

/**
 * Holds the views of item_sale_clue_list.
 */
public final class ItemSaleClueListBinding {
    /**
     * The view passed to bind, cast to LinearLayout; it is exposed only through getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView imgChoose;

    public final TextView tvName;

    public final TextView tvContactState;

    public final TextView tvAllocationStatus;

    public final TextView tvCopyToClipboard;

    public final ImageView layoutCall;

    public final LabelView rvLabels;

    public final TextView tvCreateTime;

    /**
     * Private, so bind is the only way to build an instance, and it calls this only after every
     * lookup has returned non-null.
     */
    private ItemSaleClueListBinding(LinearLayout rootView, ImageView imgChoose, TextView tvName, TextView tvContactState, TextView tvAllocationStatus, TextView tvCopyToClipboard, ImageView layoutCall, LabelView rvLabels, TextView tvCreateTime) {
        this.rootView = rootView;
        this.imgChoose = imgChoose;
        this.tvName = tvName;
        this.tvContactState = tvContactState;
        this.tvAllocationStatus = tvAllocationStatus;
        this.tvCopyToClipboard = tvCopyToClipboard;
        this.layoutCall = layoutCall;
        this.rvLabels = rvLabels;
        this.tvCreateTime = tvCreateTime;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root element's layout_* attributes have nothing to build
     * LayoutParams from, and nothing is attached.
     */
    public static ItemSaleClueListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSaleClueListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call, and any attaching is done below with addView. With
        // attach true, LayoutInflater would return the parent instead of the row, and bind needs
        // the row. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_sale_clue_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks children up in a fixed order inside the labeled block. The first null stores that
     * field's name and breaks out to the throw, so later views are not checked. For example, a row
     * holding img_choose but no tv_name fails with "Missing required view with ID: tvName".
     */
    public static ItemSaleClueListBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            ImageView imgChoose = rootView.findViewById(R.id.img_choose);
            if (imgChoose == null) {
                missingId = "imgChoose";
                break missingId;
            }
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                missingId = "tvName";
                break missingId;
            }
            TextView tvContactState = rootView.findViewById(R.id.tv_contact_state);
            if (tvContactState == null) {
                missingId = "tvContactState";
                break missingId;
            }
            TextView tvAllocationStatus = rootView.findViewById(R.id.tv_allocation_status);
            if (tvAllocationStatus == null) {
                missingId = "tvAllocationStatus";
                break missingId;
            }
            TextView tvCopyToClipboard = rootView.findViewById(R.id.tv_copy_to_clipboard);
            if (tvCopyToClipboard == null) {
                missingId = "tvCopyToClipboard";
                break missingId;
            }
            ImageView layoutCall = rootView.findViewById(R.id.layout_call);
            if (layoutCall == null) {
                missingId = "layoutCall";
                break missingId;
            }
            LabelView rvLabels = rootView.findViewById(R.id.rv_labels);
            if (rvLabels == null) {
                missingId = "rvLabels";
                break missingId;
            }
            TextView tvCreateTime = rootView.findViewById(R.id.tv_create_time);
            if (tvCreateTime == null) {
                missingId = "tvCreateTime";
                break missingId;
            }
            // Reached only when all eight lookups are non-null; the cast throws ClassCastException
            // if the given root is not a LinearLayout.
            return new ItemSaleClueListBinding((LinearLayout) rootView, imgChoose, tvName, tvContactState, tvAllocationStatus, tvCopyToClipboard, layoutCall, rvLabels, tvCreateTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
