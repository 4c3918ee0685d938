/*
 * Gives typed access to the views of activity_opportunity_create: a column of ListEditView and
 * ListChooseView rows with a create-customer text, a search area with a RecyclerView, and three
 * plain View fields for empty, empty-customer and loading states. The inflate overloads end in
 * bind, which resolves fifteen children in a fixed order and builds the object only when all of
 * them exist. Instances hold only these final references.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.ListChooseView;
import com.bytedance.ad.widget.ListEditView;

/**
 * Holds the views of activity_opportunity_create.
 */
public final class ActivityOpportunityCreateBinding {
    private final LinearLayout rootView;

    public final LinearLayout lineContainer;

    public final ListEditView lineName;

    public final ListEditView relateCustomer;

    public final TextView tvCreateCustomer;

    public final ListEditView businessAmount;

    public final ListChooseView businessStage;

    public final ListChooseView dealDate;

    public final ListChooseView managerPerson;

    public final ListEditView relateClue;

    public final LinearLayout searchContainer;

    public final TextView tvSearchTitle;

    public final RecyclerView recyclerView;

    /**
     * Typed as plain View, as are the two fields below, so callers get only View methods on them
     * without a cast.
     */
    public final View emptyView;

    public final View emptyCustomerView;

    public final View loadingView;

    /**
     * Private; bind is the shown caller and passes a non-null reference for each of the sixteen
     * arguments.
     */
    private ActivityOpportunityCreateBinding(LinearLayout rootView, LinearLayout lineContainer, ListEditView lineName, ListEditView relateCustomer, TextView tvCreateCustomer, ListEditView businessAmount, ListChooseView businessStage, ListChooseView dealDate, ListChooseView managerPerson, ListEditView relateClue, LinearLayout searchContainer, TextView tvSearchTitle, RecyclerView recyclerView, View emptyView, View emptyCustomerView, View loadingView) {
        this.rootView = rootView;
        this.lineContainer = lineContainer;
        this.lineName = lineName;
        this.relateCustomer = relateCustomer;
        this.tvCreateCustomer = tvCreateCustomer;
        this.businessAmount = businessAmount;
        this.businessStage = businessStage;
        this.dealDate = dealDate;
        this.managerPerson = managerPerson;
        this.relateClue = relateClue;
        this.searchContainer = searchContainer;
        this.tvSearchTitle = tvSearchTitle;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.emptyCustomerView = emptyCustomerView;
        this.loadingView = loadingView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityOpportunityCreateBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent, so the returned root is detached and its layout_
        // attributes are not applied until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static ActivityOpportunityCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, and attaching happens by hand below; a
        // null parent with attachToParent true therefore throws at addView.
        View root = inflater.inflate(R.layout.activity_opportunity_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is checked right after it runs; the first null records the field name and breaks
     * to the throw. For example, with business_stage present but deal_date absent, the
     * NullPointerException message ends in dealDate and manager_person onward is never looked up.
     */
    public static ActivityOpportunityCreateBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            LinearLayout lineContainer = rootView.findViewById(R.id.line_container);
            if (lineContainer == null) {
                missingId = "lineContainer";
                break missingId;
            }
            // findViewById casts to the declared type on assignment, so a view with this id that
            // is not a ListEditView throws ClassCastException rather than the missing-view
            // exception.
            ListEditView lineName = rootView.findViewById(R.id.line_name);
            if (lineName == null) {
                missingId = "lineName";
                break missingId;
            }
            ListEditView relateCustomer = rootView.findViewById(R.id.relate_customer);
            if (relateCustomer == null) {
                missingId = "relateCustomer";
                break missingId;
            }
            TextView tvCreateCustomer = rootView.findViewById(R.id.tv_create_customer);
            if (tvCreateCustomer == null) {
                missingId = "tvCreateCustomer";
                break missingId;
            }
            ListEditView businessAmount = rootView.findViewById(R.id.business_amount);
            if (businessAmount == null) {
                missingId = "businessAmount";
                break missingId;
            }
            // The three ListChooseView rows are found the same way; a wrong widget type under any
            // of these ids fails at its assignment, before the null check.
            ListChooseView businessStage = rootView.findViewById(R.id.business_stage);
            if (businessStage == null) {
                missingId = "businessStage";
                break missingId;
            }
            ListChooseView dealDate = rootView.findViewById(R.id.deal_date);
            if (dealDate == null) {
                missingId = "dealDate";
                break missingId;
            }
            ListChooseView managerPerson = rootView.findViewById(R.id.manager_person);
            if (managerPerson == null) {
                missingId = "managerPerson";
                break missingId;
            }
            ListEditView relateClue = rootView.findViewById(R.id.relate_clue);
            if (relateClue == null) {
                missingId = "relateClue";
                break missingId;
            }
            LinearLayout searchContainer = rootView.findViewById(R.id.search_container);
            if (searchContainer == null) {
                missingId = "searchContainer";
                break missingId;
            }
            TextView tvSearchTitle = rootView.findViewById(R.id.tv_search_title);
            if (tvSearchTitle == null) {
                missingId = "tvSearchTitle";
                break missingId;
            }
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }
            View emptyView = rootView.findViewById(R.id.empty_view);
            if (emptyView == null) {
                missingId = "emptyView";
                break missingId;
            }
            View emptyCustomerView = rootView.findViewById(R.id.empty_customer_view);
            if (emptyCustomerView == null) {
                missingId = "emptyCustomerView";
                break missingId;
            }
            View loadingView = rootView.findViewById(R.id.loading_view);
            if (loadingView == null) {
                missingId = "loadingView";
                break missingId;
            }
            // All fifteen children exist at this point; the root cast assumes a LinearLayout and
            // throws ClassCastException otherwise.
            return new ActivityOpportunityCreateBinding((LinearLayout) rootView, lineContainer, lineName, relateCustomer, tvCreateCustomer, businessAmount, businessStage, dealDate, managerPerson, relateClue, searchContainer, tvSearchTitle, recyclerView, emptyView, emptyCustomerView, loadingView);
        }
        // Only the break paths reach this line, so missingId always holds one field name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
