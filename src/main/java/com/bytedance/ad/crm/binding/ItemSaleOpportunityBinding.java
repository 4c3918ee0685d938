/*
 * Binds seven children of a row layout: two ImageViews and five TextViews under a LinearLayout
 * root. Rows come from the inflate overloads or from a view passed to bind. bind performs every
 * lookup and either returns a fully populated instance or throws NullPointerException naming the
 * absent child. The public final fields let callers set text and listeners directly once the
 * binding exists.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of item_sale_opportunity.
 */
public final class ItemSaleOpportunityBinding {
    private final LinearLayout rootView;

    public final ImageView imgChoose;

    public final TextView tvOpportunityName;

    public final TextView tvContactState;

    public final TextView tvCustomerName;

    public final TextView tvAmount;

    public final TextView tvDate;

    public final ImageView imgPhone;

    /**
     * Called only from bind, after all seven lookups have succeeded.
     */
    private ItemSaleOpportunityBinding(LinearLayout rootView, ImageView imgChoose, TextView tvOpportunityName, TextView tvContactState, TextView tvCustomerName, TextView tvAmount, TextView tvDate, ImageView imgPhone) {
        this.rootView = rootView;
        this.imgChoose = imgChoose;
        this.tvOpportunityName = tvOpportunityName;
        this.tvContactState = tvContactState;
        this.tvCustomerName = tvCustomerName;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
        this.imgPhone = imgPhone;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSaleOpportunityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent while keeping attach false gives the root proper LayoutParams and still
     * returns the row itself. addView performs the optional attachment, and a null parent with
     * attachToParent true throws NullPointerException.
     */
    public static ItemSaleOpportunityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sale_opportunity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first null. The reported name is the field's
     * camelCase name, so a missing tv_amount yields "Missing required view with ID: tvAmount".
     */
    public static ItemSaleOpportunityBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            ImageView imgChoose = rootView.findViewById(R.id.img_choose);
            if (imgChoose == null) {
                missingId = "imgChoose";
                break missingId;
            }
            TextView tvOpportunityName = rootView.findViewById(R.id.tv_opportunity_name);
            if (tvOpportunityName == null) {
                missingId = "tvOpportunityName";
                break missingId;
            }
            TextView tvContactState = rootView.findViewById(R.id.tv_contact_state);
            if (tvContactState == null) {
                missingId = "tvContactState";
                break missingId;
            }
            TextView tvCustomerName = rootView.findViewById(R.id.tv_customer_name);
            if (tvCustomerName == null) {
                missingId = "tvCustomerName";
                break missingId;
            }
            TextView tvAmount = rootView.findViewById(R.id.tv_amount);
            if (tvAmount == null) {
                missingId = "tvAmount";
                break missingId;
            }
            TextView tvDate = rootView.findViewById(R.id.tv_date);
            if (tvDate == null) {
                missingId = "tvDate";
                break missingId;
            }
            ImageView imgPhone = rootView.findViewById(R.id.img_phone);
            if (imgPhone == null) {
                missingId = "imgPhone";
                break missingId;
            }
            // Reached only when every child was found; the LinearLayout cast fails with
            // ClassCastException for any other root type.
            return new ItemSaleOpportunityBinding((LinearLayout) rootView, imgChoose, tvOpportunityName, tvContactState, tvCustomerName, tvAmount, tvDate, imgPhone);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
