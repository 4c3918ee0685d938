/*
 * Binds a row with a clickable LinearLayout area, four TextViews and a call ImageView under a
 * LinearLayout root. The inflate overloads and direct calls to bind all end in bind. bind resolves
 * the six children by ID and builds the instance only when all six are present. Otherwise it
 * throws NullPointerException naming the first absent field.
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
 * Holds the views of item_sale_relate_opportunity.
 */
public final class ItemSaleRelateOpportunityBinding {
    private final LinearLayout rootView;

    /**
     * A LinearLayout rather than a single widget, so listeners set on it cover every view nested
     * inside it.
     */
    public final LinearLayout clickArea;

    public final TextView tvName;

    public final TextView tvStatus;

    public final TextView businessAmount;

    public final TextView tvDate;

    public final ImageView imgCall;

    private ItemSaleRelateOpportunityBinding(LinearLayout rootView, LinearLayout clickArea, TextView tvName, TextView tvStatus, TextView businessAmount, TextView tvDate, ImageView imgCall) {
        this.rootView = rootView;
        this.clickArea = clickArea;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.businessAmount = businessAmount;
        this.tvDate = tvDate;
        this.imgCall = imgCall;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSaleRelateOpportunityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is never delegated to LayoutInflater, so the result wraps the inflated row instead of
     * the parent. With attachToParent true, parent must be non-null or addView throws.
     */
    public static ItemSaleRelateOpportunityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sale_relate_opportunity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The field name in the failure message is the camelCase form of the ID, even without the
     * usual prefix. For example, a missing business_amount reports "businessAmount", and checking
     * stops there.
     */
    public static ItemSaleRelateOpportunityBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            LinearLayout clickArea = rootView.findViewById(R.id.click_area);
            if (clickArea == null) {
                missingId = "clickArea";
                break missingId;
            }
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                missingId = "tvName";
                break missingId;
            }
            TextView tvStatus = rootView.findViewById(R.id.tv_status);
            if (tvStatus == null) {
                missingId = "tvStatus";
                break missingId;
            }
            TextView businessAmount = rootView.findViewById(R.id.business_amount);
            if (businessAmount == null) {
                missingId = "businessAmount";
                break missingId;
            }
            TextView tvDate = rootView.findViewById(R.id.tv_date);
            if (tvDate == null) {
                missingId = "tvDate";
                break missingId;
            }
            ImageView imgCall = rootView.findViewById(R.id.img_call);
            if (imgCall == null) {
                missingId = "imgCall";
                break missingId;
            }
            // All six lookups succeeded; a root that is not a LinearLayout throws
            // ClassCastException at this cast.
            return new ItemSaleRelateOpportunityBinding((LinearLayout) rootView, clickArea, tvName, tvStatus, businessAmount, tvDate, imgCall);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
