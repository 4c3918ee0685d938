/*
 * Binds the fragment_opportunity_info layout: a LinearLayout root and eight SaleInfoView children,
 * one for each opportunity_basic_info ID. Either inflate overload builds the tree from the layout
 * and passes it to bind, and bind can also be called directly on a tree that already exists. Every
 * field is final and set once in the private constructor. A binding therefore stays tied to the
 * views found at bind time and never looks them up again.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.bytedance.ad.business.sale.view.SaleInfoView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of fragment_opportunity_info.
 */
public final class FragmentOpportunityInfoBinding {
    /**
     * The same object that was handed to bind; only getRoot exposes it, typed as LinearLayout.
     */
    private final LinearLayout rootView;

    public final SaleInfoView opportunityBasicInfoCustomer;

    public final SaleInfoView opportunityBasicInfoAmount;

    public final SaleInfoView opportunityBasicInfoExpectedTime;

    public final SaleInfoView opportunityBasicInfoOwner;

    public final SaleInfoView opportunityBasicInfoOwnerCompany;

    public final SaleInfoView opportunityBasicInfoCreateFrom;

    public final SaleInfoView opportunityBasicInfoCreateAt;

    public final SaleInfoView opportunityBasicInfoUpdateAt;

    private FragmentOpportunityInfoBinding(LinearLayout rootView, SaleInfoView opportunityBasicInfoCustomer, SaleInfoView opportunityBasicInfoAmount, SaleInfoView opportunityBasicInfoExpectedTime, SaleInfoView opportunityBasicInfoOwner, SaleInfoView opportunityBasicInfoOwnerCompany, SaleInfoView opportunityBasicInfoCreateFrom, SaleInfoView opportunityBasicInfoCreateAt, SaleInfoView opportunityBasicInfoUpdateAt) {
        this.rootView = rootView;
        this.opportunityBasicInfoCustomer = opportunityBasicInfoCustomer;
        this.opportunityBasicInfoAmount = opportunityBasicInfoAmount;
        this.opportunityBasicInfoExpectedTime = opportunityBasicInfoExpectedTime;
        this.opportunityBasicInfoOwner = opportunityBasicInfoOwner;
        this.opportunityBasicInfoOwnerCompany = opportunityBasicInfoOwnerCompany;
        this.opportunityBasicInfoCreateFrom = opportunityBasicInfoCreateFrom;
        this.opportunityBasicInfoCreateAt = opportunityBasicInfoCreateAt;
        this.opportunityBasicInfoUpdateAt = opportunityBasicInfoUpdateAt;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOpportunityInfoBinding inflate(LayoutInflater inflater) {
        // No parent means the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    public static FragmentOpportunityInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root rather than the
        // parent. The addView below attaches it when requested, and that needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_opportunity_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOpportunityInfoBinding bind(View rootView) {
        String missingId;
        // Each lookup is followed by a null check that records the missing field's name and breaks
        // to the single throw after the block. Once one lookup fails, the later ones are skipped.
        missingId:
        {
            // The generic findViewById result is cast to SaleInfoView on assignment. A different
            // view type under this ID throws ClassCastException instead of failing the null check.
            SaleInfoView opportunityBasicInfoCustomer = rootView.findViewById(R.id.opportunity_basic_info_customer);
            if (opportunityBasicInfoCustomer == null) {
                missingId = "opportunityBasicInfoCustomer";
                break missingId;
            }
            SaleInfoView opportunityBasicInfoAmount = rootView.findViewById(R.id.opportunity_basic_info_amount);
            if (opportunityBasicInfoAmount == null) {
                missingId = "opportunityBasicInfoAmount";
                break missingId;
            }
            SaleInfoView opportunityBasicInfoExpectedTime = rootView.findViewById(R.id.opportunity_basic_info_expected_time);
            if (opportunityBasicInfoExpectedTime == null) {
                missingId = "opportunityBasicInfoExpectedTime";
                break missingId;
            }
            SaleInfoView opportunityBasicInfoOwner = rootView.findViewById(R.id.opportunity_basic_info_owner);
            if (opportunityBasicInfoOwner == null) {
                missingId = "opportunityBasicInfoOwner";
                break missingId;
            }
            SaleInfoView opportunityBasicInfoOwnerCompany = rootView.findViewById(R.id.opportunity_basic_info_owner_company);
            if (opportunityBasicInfoOwnerCompany == null) {
                missingId = "opportunityBasicInfoOwnerCompany";
                break missingId;
            }
            SaleInfoView opportunityBasicInfoCreateFrom = rootView.findViewById(R.id.opportunity_basic_info_create_from);
            if (opportunityBasicInfoCreateFrom == null) {
                missingId = "opportunityBasicInfoCreateFrom";
                break missingId;
            }
            SaleInfoView opportunityBasicInfoCreateAt = rootView.findViewById(R.id.opportunity_basic_info_create_at);
            if (opportunityBasicInfoCreateAt == null) {
                missingId = "opportunityBasicInfoCreateAt";
                break missingId;
            }
            SaleInfoView opportunityBasicInfoUpdateAt = rootView.findViewById(R.id.opportunity_basic_info_update_at);
            if (opportunityBasicInfoUpdateAt == null) {
                missingId = "opportunityBasicInfoUpdateAt";
                break missingId;
            }
            // All eight checks passed. The cast throws ClassCastException if the root handed to
            // bind is not a LinearLayout.
            return new FragmentOpportunityInfoBinding((LinearLayout) rootView, opportunityBasicInfoCustomer, opportunityBasicInfoAmount, opportunityBasicInfoExpectedTime, opportunityBasicInfoOwner, opportunityBasicInfoOwnerCompany, opportunityBasicInfoCreateFrom, opportunityBasicInfoCreateAt, opportunityBasicInfoUpdateAt);
        }
        // If opportunityBasicInfoOwner is absent, for example, the message ends in
        // opportunityBasicInfoOwner and the four later IDs are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
