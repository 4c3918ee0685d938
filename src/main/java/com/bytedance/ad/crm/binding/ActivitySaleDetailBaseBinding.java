/*
 * Gives typed access to the views of activity_sale_detail_base under a CoordinatorLayout root: an
 * AppBarLayout header with a navigation bar and header frames, a MagicIndicator with two shadow
 * views, a refresh layout around a ViewPager2, a nested bottom-function binding, and a bottom
 * input row with an EditText and two text actions. The inflate overloads inflate, optionally
 * attach, and pass the root to bind. bind resolves twenty-two views in a fixed order and either
 * returns an object with every field non-null or throws on the first absent one.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.bytedance.ad.crm.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import magicindicator.MagicIndicator;

/**
 * Holds the views of activity_sale_detail_base.
 */
public final class ActivitySaleDetailBaseBinding {
    /**
     * Typed as CoordinatorLayout because bind casts the passed root to it; getRoot hands back this
     * same object.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout headerContainer;

    public final LinearLayout navBarContainer;

    public final ImageView navBack;

    public final ImageView navIcon;

    public final TextView navTitle;

    public final TextView navDesc;

    public final LinearLayout headerContent;

    public final FrameLayout headerCard;

    public final FrameLayout flIllegalContainer;

    public final FrameLayout skeletonContainer;

    public final MagicIndicator tabLayout;

    /**
     * Plain View fields like this one and rightShadow expose only View methods to callers.
     */
    public final View leftShadow;

    public final View rightShadow;

    public final SmartRefreshLayout refreshLayout;

    public final LinearLayout pageContent;

    /**
     * bind only looks this up and sets no adapter or listener on it or any other field; that
     * wiring is left to the caller.
     */
    public final ViewPager2 viewPager;

    /**
     * Binding of the bottom_function_container subtree, created by SaleDetailBottomBinding.bind
     * from the view found under that id.
     */
    public final SaleDetailBottomBinding bottomFunctionContainer;

    public final LinearLayout inputContainer;

    public final LinearLayout bottomInputContainer;

    public final EditText bottomInput;

    public final TextView inputCancel;

    public final TextView inputSubmit;

    /**
     * Private; bind is the shown caller and only reaches it once all twenty-two children are
     * non-null.
     */
    private ActivitySaleDetailBaseBinding(CoordinatorLayout rootView, AppBarLayout headerContainer, LinearLayout navBarContainer, ImageView navBack, ImageView navIcon, TextView navTitle, TextView navDesc, LinearLayout headerContent, FrameLayout headerCard, FrameLayout flIllegalContainer, FrameLayout skeletonContainer, MagicIndicator tabLayout, View leftShadow, View rightShadow, SmartRefreshLayout refreshLayout, LinearLayout pageContent, ViewPager2 viewPager, SaleDetailBottomBinding bottomFunctionContainer, LinearLayout inputContainer, LinearLayout bottomInputContainer, EditText bottomInput, TextView inputCancel, TextView inputSubmit) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.navBarContainer = navBarContainer;
        this.navBack = navBack;
        this.navIcon = navIcon;
        this.navTitle = navTitle;
        this.navDesc = navDesc;
        this.headerContent = headerContent;
        this.headerCard = headerCard;
        this.flIllegalContainer = flIllegalContainer;
        this.skeletonContainer = skeletonContainer;
        this.tabLayout = tabLayout;
        this.leftShadow = leftShadow;
        this.rightShadow = rightShadow;
        this.refreshLayout = refreshLayout;
        this.pageContent = pageContent;
        this.viewPager = viewPager;
        this.bottomFunctionContainer = bottomFunctionContainer;
        this.inputContainer = inputContainer;
        this.bottomInputContainer = bottomInputContainer;
        this.bottomInput = bottomInput;
        this.inputCancel = inputCancel;
        this.inputSubmit = inputSubmit;
    }

    public CoordinatorLayout getRoot() {
        // Returns the exact view passed to bind, whether it came from inflate or from the caller.
        return rootView;
    }

    public static ActivitySaleDetailBaseBinding inflate(LayoutInflater inflater) {
        // A null parent means the root is returned detached and without layout params built from
        // its layout_ attributes.
        return inflate(inflater, null, false);
    }

    public static ActivitySaleDetailBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that attaching happens once, below, and only when
        // requested; with attachToParent true a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_sale_detail_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the lookups under the missingId label; each null check writes the field name and
     * breaks out, skipping all later lookups. For example, if nav_icon is absent the message ends
     * in navIcon, even when input_submit is absent too.
     */
    public static ActivitySaleDetailBaseBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            AppBarLayout headerContainer = rootView.findViewById(R.id.header_container);
            if (headerContainer == null) {
                missingId = "headerContainer";
                break missingId;
            }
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
            ImageView navIcon = rootView.findViewById(R.id.nav_icon);
            if (navIcon == null) {
                missingId = "navIcon";
                break missingId;
            }
            TextView navTitle = rootView.findViewById(R.id.nav_title);
            if (navTitle == null) {
                missingId = "navTitle";
                break missingId;
            }
            TextView navDesc = rootView.findViewById(R.id.nav_desc);
            if (navDesc == null) {
                missingId = "navDesc";
                break missingId;
            }
            LinearLayout headerContent = rootView.findViewById(R.id.header_content);
            if (headerContent == null) {
                missingId = "headerContent";
                break missingId;
            }
            FrameLayout headerCard = rootView.findViewById(R.id.header_card);
            if (headerCard == null) {
                missingId = "headerCard";
                break missingId;
            }
            FrameLayout flIllegalContainer = rootView.findViewById(R.id.fl_illegal_container);
            if (flIllegalContainer == null) {
                missingId = "flIllegalContainer";
                break missingId;
            }
            FrameLayout skeletonContainer = rootView.findViewById(R.id.skeleton_container);
            if (skeletonContainer == null) {
                missingId = "skeletonContainer";
                break missingId;
            }
            // The generic findViewById casts on assignment, so a tab_layout view of another class
            // throws ClassCastException here, before the null check can run.
            MagicIndicator tabLayout = rootView.findViewById(R.id.tab_layout);
            if (tabLayout == null) {
                missingId = "tabLayout";
                break missingId;
            }
            View leftShadow = rootView.findViewById(R.id.left_shadow);
            if (leftShadow == null) {
                missingId = "leftShadow";
                break missingId;
            }
            View rightShadow = rootView.findViewById(R.id.right_shadow);
            if (rightShadow == null) {
                missingId = "rightShadow";
                break missingId;
            }
            // Lookups search the whole tree under rootView, so this view need not be a direct
            // child of the root; findViewById matches descendants at any depth.
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
            if (refreshLayout == null) {
                missingId = "refreshLayout";
                break missingId;
            }
            LinearLayout pageContent = rootView.findViewById(R.id.page_content);
            if (pageContent == null) {
                missingId = "pageContent";
                break missingId;
            }
            ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                missingId = "viewPager";
                break missingId;
            }
            // The include root is null-checked as a plain View first, so an absent include is
            // reported as bottomFunctionContainer before SaleDetailBottomBinding.bind is called.
            View bottomFunctionContainerView = rootView.findViewById(R.id.bottom_function_container);
            if (bottomFunctionContainerView == null) {
                missingId = "bottomFunctionContainer";
                break missingId;
            }
            SaleDetailBottomBinding bottomFunctionContainer = SaleDetailBottomBinding.bind(bottomFunctionContainerView);
            LinearLayout inputContainer = rootView.findViewById(R.id.input_container);
            if (inputContainer == null) {
                missingId = "inputContainer";
                break missingId;
            }
            LinearLayout bottomInputContainer = rootView.findViewById(R.id.bottom_input_container);
            if (bottomInputContainer == null) {
                missingId = "bottomInputContainer";
                break missingId;
            }
            // bottomInput is the only EditText here; a plain TextView under bottom_input would be
            // found but would fail the cast at this assignment.
            EditText bottomInput = rootView.findViewById(R.id.bottom_input);
            if (bottomInput == null) {
                missingId = "bottomInput";
                break missingId;
            }
            TextView inputCancel = rootView.findViewById(R.id.input_cancel);
            if (inputCancel == null) {
                missingId = "inputCancel";
                break missingId;
            }
            TextView inputSubmit = rootView.findViewById(R.id.input_submit);
            if (inputSubmit == null) {
                missingId = "inputSubmit";
                break missingId;
            }
            // Every child is present by now; the root cast then requires a CoordinatorLayout and
            // throws ClassCastException for any other root.
            return new ActivitySaleDetailBaseBinding((CoordinatorLayout) rootView, headerContainer, navBarContainer, navBack, navIcon, navTitle, navDesc, headerContent, headerCard, flIllegalContainer, skeletonContainer, tabLayout, leftShadow, rightShadow, refreshLayout, pageContent, viewPager, bottomFunctionContainer, inputContainer, bottomInputContainer, bottomInput, inputCancel, inputSubmit);
        }
        // Only break paths reach here, so missingId holds exactly one field name: the first one
        // whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
