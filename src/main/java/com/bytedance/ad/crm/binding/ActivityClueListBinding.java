/*
 * Gives typed access to the views of activity_clue_list: a navigation bar, two nested bindings, a
 * refresh layout around a RecyclerView, two ViewStubs, an assign bar and a mask view. Inflation
 * goes through inflate, which always ends in bind. bind looks up each view in a fixed order and
 * either builds the object with every field set or throws on the first absent view. Instances hold
 * no state beyond these references, which are final once built.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.ad.business.sale.clue.list.ClueListTopSelectView;
import com.bytedance.ad.crm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_clue_list.
 */
public final class ActivityClueListBinding {
    private final LinearLayout rootView;

    public final LinearLayout navBarContainer;

    public final ImageView navBack;

    public final TextView navTitle;

    /**
     * Binding of the included right_nav_view subtree, built by NavRightBinding.bind from the view
     * found under that id.
     */
    public final NavRightBinding rightNavView;

    public final ClueListTopSelectView topSelectContainer;

    public final SaleFilterViewBinding filterView;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    /**
     * Keeps the stub object itself; after a caller inflates it the stub leaves the hierarchy, so
     * this field then points at a detached stub that cannot be inflated again.
     */
    public final ViewStub emptyStub;

    public final ViewStub errorStub;

    public final LinearLayout assignContainer;

    public final TextView assignBtn;

    public final View viewMask;

    /**
     * Private, so the only shown path to an instance is bind, which passes a non-null value for
     * every argument.
     */
    private ActivityClueListBinding(LinearLayout rootView, LinearLayout navBarContainer, ImageView navBack, TextView navTitle, NavRightBinding rightNavView, ClueListTopSelectView topSelectContainer, SaleFilterViewBinding filterView, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, ViewStub emptyStub, ViewStub errorStub, LinearLayout assignContainer, TextView assignBtn, View viewMask) {
        this.rootView = rootView;
        this.navBarContainer = navBarContainer;
        this.navBack = navBack;
        this.navTitle = navTitle;
        this.rightNavView = rightNavView;
        this.topSelectContainer = topSelectContainer;
        this.filterView = filterView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyStub = emptyStub;
        this.errorStub = errorStub;
        this.assignContainer = assignContainer;
        this.assignBtn = assignBtn;
        this.viewMask = viewMask;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityClueListBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root's
        // layout_ attributes are not applied until the view is added to a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityClueListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_clue_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views under a labeled block; the first null lookup stores that field's name and
     * breaks to the throw, so later views go unchecked. For example, with nav_title and view_mask
     * both absent the message ends in navTitle.
     */
    public static ActivityClueListBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            LinearLayout navBarContainer = rootView.findViewById(R.id.nav_bar_container);
            if (navBarContainer == null) {
                missingId = "navBarContainer";
                break missingId;
            }
            ImageView navBack = rootView.findViewById(R.id.nav_back);
            if (navBack == null) {
                missingId = "navBack";
                break missingId;
            }
            TextView navTitle = rootView.findViewById(R.id.nav_title);
            if (navTitle == null) {
                missingId = "navTitle";
                break missingId;
            }
            // Fetched as a plain View and null-checked here, so an absent include is reported as
            // rightNavView before NavRightBinding.bind ever sees it.
            View rightNavViewView = rootView.findViewById(R.id.right_nav_view);
            if (rightNavViewView == null) {
                missingId = "rightNavView";
                break missingId;
            }
            NavRightBinding rightNavView = NavRightBinding.bind(rightNavViewView);
            ClueListTopSelectView topSelectContainer = rootView.findViewById(R.id.top_select_container);
            if (topSelectContainer == null) {
                missingId = "topSelectContainer";
                break missingId;
            }
            View filterViewView = rootView.findViewById(R.id.filter_view);
            if (filterViewView == null) {
                missingId = "filterView";
                break missingId;
            }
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
            ViewStub errorStub = rootView.findViewById(R.id.error_stub);
            if (errorStub == null) {
                missingId = "errorStub";
                break missingId;
            }
            LinearLayout assignContainer = rootView.findViewById(R.id.assign_container);
            if (assignContainer == null) {
                missingId = "assignContainer";
                break missingId;
            }
            TextView assignBtn = rootView.findViewById(R.id.assign_btn);
            if (assignBtn == null) {
                missingId = "assignBtn";
                break missingId;
            }
            View viewMask = rootView.findViewById(R.id.view_mask);
            if (viewMask == null) {
                missingId = "viewMask";
                break missingId;
            }
            // Casts the root only after every child is found; a root that is not a LinearLayout
            // throws ClassCastException instead of the missing-view exception.
            return new ActivityClueListBinding((LinearLayout) rootView, navBarContainer, navBack, navTitle, rightNavView, topSelectContainer, filterView, refreshLayout, recyclerView, emptyStub, errorStub, assignContainer, assignBtn, viewMask);
        }
        // Reached only through a break, so missingId is always assigned; the message names the
        // Java field, not the resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
