/*
 * Gives typed access to the views of activity_customer_list: a nested filter binding, a refresh
 * layout with a RecyclerView, empty and retry ViewStubs, a transfer bar and a mask view. Callers
 * use inflate or bind. bind fills every field or throws before any object exists, so a built
 * instance never holds a null view.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.ad.crm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_customer_list.
 */
public final class ActivityCustomerListBinding {
    private final LinearLayout rootView;

    public final SaleFilterViewBinding filterView;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final ViewStub emptyStub;

    /**
     * Holds the stub, not what it inflates; after inflation the stub is detached from the tree,
     * and a second inflate on it throws IllegalStateException.
     */
    public final ViewStub retryStub;

    public final LinearLayout transferContainer;

    public final TextView transferBtn;

    public final View viewMask;

    private ActivityCustomerListBinding(LinearLayout rootView, SaleFilterViewBinding filterView, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, ViewStub emptyStub, ViewStub retryStub, LinearLayout transferContainer, TextView transferBtn, View viewMask) {
        this.rootView = rootView;
        this.filterView = filterView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyStub = emptyStub;
        this.retryStub = retryStub;
        this.transferContainer = transferContainer;
        this.transferBtn = transferBtn;
        this.viewMask = viewMask;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCustomerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand only when asked; attachToParent
        // true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.activity_customer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order and stop at the first absent view. If filter_view is
     * missing, nothing else is checked and the message ends in filterView.
     */
    public static ActivityCustomerListBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            View filterViewView = rootView.findViewById(R.id.filter_view);
            if (filterViewView == null) {
                missingId = "filterView";
                break missingId;
            }
            // Binding for the filter_view subtree; it is built right after its null check, so the
            // outer method reports an absent include under its own name.
            SaleFilterViewBinding filterView = SaleFilterViewBinding.bind(filterViewView);
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
            if (refreshLayout == null) {
                missingId = "refreshLayout";
                break missingId;
            }
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }
            ViewStub emptyStub = rootView.findViewById(R.id.empty_stub);
            if (emptyStub == null) {
                missingId = "emptyStub";
                break missingId;
            }
            ViewStub retryStub = rootView.findViewById(R.id.retry_stub);
            if (retryStub == null) {
                missingId = "retryStub";
                break missingId;
            }
            LinearLayout transferContainer = rootView.findViewById(R.id.transfer_container);
            if (transferContainer == null) {
                missingId = "transferContainer";
                break missingId;
            }
            TextView transferBtn = rootView.findViewById(R.id.transfer_btn);
            if (transferBtn == null) {
                missingId = "transferBtn";
                break missingId;
            }
            View viewMask = rootView.findViewById(R.id.view_mask);
            if (viewMask == null) {
                missingId = "viewMask";
                break missingId;
            }
            // The root is cast last, so a wrong root type shows up as ClassCastException only when
            // every child lookup has passed.
            return new ActivityCustomerListBinding((LinearLayout) rootView, filterView, refreshLayout, recyclerView, emptyStub, retryStub, transferContainer, transferBtn, viewMask);
        }
        // missingId is set on every path that reaches here, since the block's success path
        // returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
