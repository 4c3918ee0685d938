/*
 * Gives typed access to eight children of a row layout whose root is a LinearLayout. Among them is
 * lineView, which is held only as a plain View. Both inflate overloads funnel into bind, which
 * resolves every child by ID. bind either returns a complete instance or throws, so callers never
 * see a binding with a null field. The fields are final and public, so adapters read them directly
 * after creating or reusing a row.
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
 * Holds the views of item_sale_customer_list.
 */
public final class ItemSaleCustomerListBinding {
    private final LinearLayout rootView;

    public final ImageView imgChoose;

    public final TextView tvName;

    public final TextView tvContactState;

    public final TextView tvCompany;

    public final TextView tvCopyToClipboard;

    public final ImageView imgCall;

    public final LabelView tagLayout;

    /**
     * Typed as the base View, so any view class carrying line_view satisfies the lookup.
     */
    public final View lineView;

    private ItemSaleCustomerListBinding(LinearLayout rootView, ImageView imgChoose, TextView tvName, TextView tvContactState, TextView tvCompany, TextView tvCopyToClipboard, ImageView imgCall, LabelView tagLayout, View lineView) {
        this.rootView = rootView;
        this.imgChoose = imgChoose;
        this.tvName = tvName;
        this.tvContactState = tvContactState;
        this.tvCompany = tvCompany;
        this.tvCopyToClipboard = tvCopyToClipboard;
        this.imgCall = imgCall;
        this.tagLayout = tagLayout;
        this.lineView = lineView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSaleCustomerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to LayoutInflater only so the root's layout params can be resolved
     * against it. Attaching happens through addView, so the returned binding always wraps the
     * inflated row itself.
     */
    public static ItemSaleCustomerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sale_customer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * IDs such as img_choose and tv_name also appear in other row layouts. findViewById searches
     * only this root and its descendants, so each lookup stays inside this row. A missing child
     * stops the lookups and is reported by field name, as in "Missing required view with ID:
     * tvCompany".
     */
    public static ItemSaleCustomerListBinding bind(View rootView) {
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
            TextView tvCompany = rootView.findViewById(R.id.tv_company);
            if (tvCompany == null) {
                missingId = "tvCompany";
                break missingId;
            }
            TextView tvCopyToClipboard = rootView.findViewById(R.id.tv_copy_to_clipboard);
            if (tvCopyToClipboard == null) {
                missingId = "tvCopyToClipboard";
                break missingId;
            }
            ImageView imgCall = rootView.findViewById(R.id.img_call);
            if (imgCall == null) {
                missingId = "imgCall";
                break missingId;
            }
            LabelView tagLayout = rootView.findViewById(R.id.tag_layout);
            if (tagLayout == null) {
                missingId = "tagLayout";
                break missingId;
            }
            View lineView = rootView.findViewById(R.id.line_view);
            if (lineView == null) {
                missingId = "lineView";
                break missingId;
            }
            // All eight references are non-null here; a root that is not a LinearLayout fails at
            // this cast instead.
            return new ItemSaleCustomerListBinding((LinearLayout) rootView, imgChoose, tvName, tvContactState, tvCompany, tvCopyToClipboard, imgCall, tagLayout, lineView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
