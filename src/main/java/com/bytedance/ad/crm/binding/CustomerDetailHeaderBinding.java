/*
 * Binds the customer_detail_header layout, exposing the name, company, sale stage, phone and tag
 * views as final fields. inflate creates the tree, optionally adds it to a parent, and passes it
 * to bind. bind resolves the twelve ids in a fixed order and builds the holder only when all are
 * present. A missing id ends the lookups with a NullPointerException that names the field. The
 * stage area combines a SaleStageView with three text views, all resolved independently.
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
import com.bytedance.ad.widget.FlowLayout;

/**
 * Holds the views of customer_detail_header.
 */
public final class CustomerDetailHeaderBinding {
    /**
     * Obtained from bind's argument by a cast, so the header's root must be a LinearLayout.
     */
    private final LinearLayout rootView;

    public final TextView tvCustomerName;

    public final LinearLayout companyContainer;

    public final TextView tvCompanyName;

    /**
     * A SaleStageView is resolved like any other view. Its own drawing is not touched here.
     */
    public final SaleStageView stageView;

    public final TextView tvStage;

    /**
     * tvStageCurr and tvStageTotal are separate fields. The binding never links them or sets their
     * text; filling them is up to the caller.
     */
    public final TextView tvStageCurr;

    public final TextView tvStageTotal;

    public final LinearLayout phoneContainer;

    public final TextView tvMobileNum;

    public final ImageView ivPhoneIcon;

    public final FlowLayout tagContainer;

    public final TextView tvNoTag;

    /**
     * Only bind calls this constructor, after every lookup has passed. So no field of a built
     * holder is null.
     */
    private CustomerDetailHeaderBinding(LinearLayout rootView, TextView tvCustomerName, LinearLayout companyContainer, TextView tvCompanyName, SaleStageView stageView, TextView tvStage, TextView tvStageCurr, TextView tvStageTotal, LinearLayout phoneContainer, TextView tvMobileNum, ImageView ivPhoneIcon, FlowLayout tagContainer, TextView tvNoTag) {
        this.rootView = rootView;
        this.tvCustomerName = tvCustomerName;
        this.companyContainer = companyContainer;
        this.tvCompanyName = tvCompanyName;
        this.stageView = stageView;
        this.tvStage = tvStage;
        this.tvStageCurr = tvStageCurr;
        this.tvStageTotal = tvStageTotal;
        this.phoneContainer = phoneContainer;
        this.tvMobileNum = tvMobileNum;
        this.ivPhoneIcon = ivPhoneIcon;
        this.tagContainer = tagContainer;
        this.tvNoTag = tvNoTag;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root detached and without container layout params.
     */
    public static CustomerDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only to shape layout params. Attaching happens through
     * addView afterwards, which requires a non-null parent when attachToParent is true.
     */
    public static CustomerDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.customer_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomerDetailHeaderBinding bind(View rootView) {
        String missingId;
        // Each null check assigns the field name and breaks past the return to the throw below.
        // That throw is unreachable by any other path.
        missingId:
        {
            TextView tvCustomerName = rootView.findViewById(R.id.tv_customer_name);
            if (tvCustomerName == null) {
                missingId = "tvCustomerName";
                break missingId;
            }
            LinearLayout companyContainer = rootView.findViewById(R.id.company_container);
            if (companyContainer == null) {
                missingId = "companyContainer";
                break missingId;
            }
            TextView tvCompanyName = rootView.findViewById(R.id.tv_company_name);
            if (tvCompanyName == null) {
                missingId = "tvCompanyName";
                break missingId;
            }
            // The assignment casts findViewById's generic result to SaleStageView. A different
            // view class under stage_view throws ClassCastException at this line.
            SaleStageView stageView = rootView.findViewById(R.id.stage_view);
            if (stageView == null) {
                missingId = "stageView";
                break missingId;
            }
            TextView tvStage = rootView.findViewById(R.id.tv_stage);
            if (tvStage == null) {
                missingId = "tvStage";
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
            // tv_mobile_num and iv_phone_icon are found from the root, not from inside this
            // container. So they resolve wherever they sit under the root.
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
            ImageView ivPhoneIcon = rootView.findViewById(R.id.iv_phone_icon);
            if (ivPhoneIcon == null) {
                missingId = "ivPhoneIcon";
                break missingId;
            }
            FlowLayout tagContainer = rootView.findViewById(R.id.tag_container);
            if (tagContainer == null) {
                missingId = "tagContainer";
                break missingId;
            }
            TextView tvNoTag = rootView.findViewById(R.id.tv_no_tag);
            if (tvNoTag == null) {
                missingId = "tvNoTag";
                break missingId;
            }
            return new CustomerDetailHeaderBinding((LinearLayout) rootView, tvCustomerName, companyContainer, tvCompanyName, stageView, tvStage, tvStageCurr, tvStageTotal, phoneContainer, tvMobileNum, ivPhoneIcon, tagContainer, tvNoTag);
        }
        // Example: with tv_company_name missing, this throws "Missing required view with ID:
        // tvCompanyName" after only two successful lookups.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
