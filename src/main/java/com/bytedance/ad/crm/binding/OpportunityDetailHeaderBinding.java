/*
 * Binds a detail header of eight children under a LinearLayout root, among them a SaleStageView,
 * three stage TextViews and a phone container with a number and an icon. Headers come from the
 * inflate overloads or from a view passed to bind. bind resolves every child by ID and either
 * returns a complete instance or throws NullPointerException naming the first absent child.
 * Callers fill the public final fields once the binding exists.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.business.sale.view.SaleStageView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of opportunity_detail_header.
 */
public final class OpportunityDetailHeaderBinding {
    private final LinearLayout rootView;

    public final TextView tvName;

    /**
     * Typed as SaleStageView, so the view at stage_view must be that class or a subclass, or the
     * assignment in bind fails.
     */
    public final SaleStageView stageView;

    public final TextView tvStageCurr;

    public final TextView tvStageTotal;

    public final TextView tvStageDesc;

    /**
     * A LinearLayout that holds the views nested inside it. tvMobileNum and ivPhoneTag are looked
     * up separately from the root, not through this container.
     */
    public final LinearLayout phoneContainer;

    public final TextView tvMobileNum;

    public final ImageView ivPhoneTag;

    private OpportunityDetailHeaderBinding(LinearLayout rootView, TextView tvName, SaleStageView stageView, TextView tvStageCurr, TextView tvStageTotal, TextView tvStageDesc, LinearLayout phoneContainer, TextView tvMobileNum, ImageView ivPhoneTag) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.stageView = stageView;
        this.tvStageCurr = tvStageCurr;
        this.tvStageTotal = tvStageTotal;
        this.tvStageDesc = tvStageDesc;
        this.phoneContainer = phoneContainer;
        this.tvMobileNum = tvMobileNum;
        this.ivPhoneTag = ivPhoneTag;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OpportunityDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Keeps attachToRoot false so LayoutInflater returns the header rather than the parent, while
     * still resolving the root's LayoutParams. addView attaches it only on request, and a null
     * parent then throws NullPointerException.
     */
    public static OpportunityDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.opportunity_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the eight children in declaration order. The first null breaks out of the labeled
     * block, skips all later lookups and reaches the throw. For example, a header lacking
     * tv_stage_total reports "Missing required view with ID: tvStageTotal".
     */
    public static OpportunityDetailHeaderBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                missingId = "tvName";
                break missingId;
            }
            SaleStageView stageView = rootView.findViewById(R.id.stage_view);
            if (stageView == null) {
                missingId = "stageView";
                break missingId;
            }
            TextView tvStageCurr = rootView.findViewById(R.id.tv_stage_curr);
            if (tvStageCurr == null) {
                missingId = "tvStageCurr";
                break missingId;
            }
            TextView tvStageTotal = rootView.findViewById(R.id.tv_stage_total);
            if (tvStageTotal == null) {
                missingId = "tvStageTotal";
                break missingId;
            }
            TextView tvStageDesc = rootView.findViewById(R.id.tv_stage_desc);
            if (tvStageDesc == null) {
                missingId = "tvStageDesc";
                break missingId;
            }
            LinearLayout phoneContainer = rootView.findViewById(R.id.phone_container);
            if (phoneContainer == null) {
                missingId = "phoneContainer";
                break missingId;
            }
            TextView tvMobileNum = rootView.findViewById(R.id.tv_mobile_num);
            if (tvMobileNum == null) {
                missingId = "tvMobileNum";
                break missingId;
            }
            ImageView ivPhoneTag = rootView.findViewById(R.id.iv_phone_tag);
            if (ivPhoneTag == null) {
                missingId = "ivPhoneTag";
                break missingId;
            }
            // Only reached when every lookup succeeded; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new OpportunityDetailHeaderBinding((LinearLayout) rootView, tvName, stageView, tvStageCurr, tvStageTotal, tvStageDesc, phoneContainer, tvMobileNum, ivPhoneTag);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
