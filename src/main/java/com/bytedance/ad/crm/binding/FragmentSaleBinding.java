/*
 * Binds layout fragment_sale. bind finds thirteen required children under a LinearLayout root and
 * keeps them in final fields; among them are an AppBarLayout, a SmartRefreshLayout, a
 * MagicIndicator, a ViewPager2 and a ViewStub. inflate creates the layout, adds it to a parent
 * when asked, then calls bind, so both share one lookup and failure path. The lookups stop at the
 * first missing id and throw a NullPointerException naming it. Both static methods ask
 * PatchProxy.proxy first and return its result whenever it reports isSupported.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import magicindicator.MagicIndicator;

public final class FragmentSaleBinding {
    public static ChangeQuickRedirect patchRedirect;

    private final LinearLayout rootLayout;

    public final AppBarLayout appBarLayout;

    public final View indicatorLine;

    public final LinearLayout llHeaderContent;

    public final SmartRefreshLayout refreshLayout;

    public final LinearLayout skeletonContainer;

    public final View spacePlaceholder;

    public final FrameLayout tabContainer;

    public final MagicIndicator tabLayout;

    public final LinearLayout topContainer;

    public final TextView tvChooseDate;

    /**
     * Holds the stub itself, not its content. Once the stub is inflated it is replaced in the
     * hierarchy, but this field still points at the stub, and a later bind on the same root would
     * fail at this lookup.
     */
    public final ViewStub viewNoNetwork;

    public final ViewPager2 viewPager;

    public final View viewStatusBar;

    private FragmentSaleBinding(LinearLayout rootLayout,
                                AppBarLayout appBarLayout, View indicatorLine,
                                LinearLayout llHeaderContent,
                                SmartRefreshLayout refreshLayout,
                                LinearLayout skeletonContainer,
                                View spacePlaceholder,
                                FrameLayout tabContainer,
                                MagicIndicator tabLayout,
                                LinearLayout topContainer,
                                TextView tvChooseDate,
                                ViewStub viewNoNetwork,
                                ViewPager2 viewPager, View viewStatusBar) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.indicatorLine = indicatorLine;
        this.llHeaderContent = llHeaderContent;
        this.refreshLayout = refreshLayout;
        this.skeletonContainer = skeletonContainer;
        this.spacePlaceholder = spacePlaceholder;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.topContainer = topContainer;
        this.tvChooseDate = tvChooseDate;
        this.viewNoNetwork = viewNoNetwork;
        this.viewPager = viewPager;
        this.viewStatusBar = viewStatusBar;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent must be non-null when attachToParent is true. The root is inflated with attachToRoot
     * false and then added through parent.addView.
     */
    public static FragmentSaleBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, 3126);
        if (result.isSupported) {
            return (FragmentSaleBinding) result.result;
        }
        View root = inflater.inflate(R.layout.fragment_sale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before bind, so a bind failure leaves the new root already inside
        // parent.
        return bind(root);
    }

    /**
     * rootView must be the fragment_sale root LinearLayout. The cast runs only after all thirteen
     * lookups succeed, so a wrong root type shows up as a ClassCastException, not as a
     * missing-view error.
     */
    public static FragmentSaleBinding bind(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3125);
        if (result.isSupported) {
            return (FragmentSaleBinding) result.result;
        }
        String missingId;
        missingId:
        {
            // The field is named appBarLayout but the id is appBarView, and the failure name
            // written below follows the id. A missing app bar is therefore reported as appBarView,
            // while every other check here reports its field name.
            AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarView);
            if (appBarLayout == null) {
                missingId = "appBarView";
                break missingId;
            }

            View indicatorLine = rootView.findViewById(R.id.indicator_line);
            if (indicatorLine == null) {
                missingId = "indicatorLine";
                break missingId;
            }

            LinearLayout llHeaderContent = rootView.findViewById(R.id.ll_header_content);
            if (llHeaderContent == null) {
                missingId = "llHeaderContent";
                break missingId;
            }

            // Assigning to SmartRefreshLayout means a view of another class under refreshLayout
            // fails with ClassCastException rather than taking the null path.
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
            if (refreshLayout == null) {
                missingId = "refreshLayout";
                break missingId;
            }

            LinearLayout skeletonContainer = rootView.findViewById(R.id.skeleton_container);
            if (skeletonContainer == null) {
                missingId = "skeletonContainer";
                break missingId;
            }

            View spacePlaceholder = rootView.findViewById(R.id.space_placeholder);
            if (spacePlaceholder == null) {
                missingId = "spacePlaceholder";
                break missingId;
            }

            FrameLayout tabContainer = rootView.findViewById(R.id.tab_container);
            if (tabContainer == null) {
                missingId = "tabContainer";
                break missingId;
            }

            MagicIndicator tabLayout = rootView.findViewById(R.id.tab_layout);
            if (tabLayout == null) {
                missingId = "tabLayout";
                break missingId;
            }

            LinearLayout topContainer = rootView.findViewById(R.id.top_container);
            if (topContainer == null) {
                missingId = "topContainer";
                break missingId;
            }

            TextView tvChooseDate = rootView.findViewById(R.id.tv_choose_date);
            if (tvChooseDate == null) {
                missingId = "tvChooseDate";
                break missingId;
            }

            // A ViewStub can only be found before it has been inflated, so bind must run on a tree
            // whose view_no_network stub is still in place.
            ViewStub viewNoNetwork = rootView.findViewById(R.id.view_no_network);
            if (viewNoNetwork == null) {
                missingId = "viewNoNetwork";
                break missingId;
            }

            ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                missingId = "viewPager";
                break missingId;
            }

            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                missingId = "viewStatusBar";
                break missingId;
            }

            // The argument order must match the constructor exactly. Several parameters share the
            // types LinearLayout and View, so a swap would still compile.
            return new FragmentSaleBinding((LinearLayout) rootView, appBarLayout, indicatorLine,
                    llHeaderContent, refreshLayout, skeletonContainer, spacePlaceholder,
                    tabContainer, tabLayout, topContainer, tvChooseDate, viewNoNetwork, viewPager,
                    viewStatusBar);
        }
        // For example, a layout that lacks view_status_bar but has every earlier id yields
        // "Missing required view with ID: viewStatusBar".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
