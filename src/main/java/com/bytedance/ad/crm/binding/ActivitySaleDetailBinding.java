/*
 * Wraps the inflated activity_sale_detail layout so callers read typed view fields instead of
 * repeating lookups. inflate builds the view tree and passes it to bind. bind looks up each
 * required id under the root in a fixed order, throws on the first one it cannot find, and
 * otherwise builds the holder through the private constructor. The sale_title_view child is
 * wrapped in its own ItemSaleDetailBinding rather than kept as a raw view.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.business.main.detaildata.DataDetailView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.CustomerRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_sale_detail.
 */
public final class ActivitySaleDetailBinding {
    /**
     * Exposed through getRoot. bind casts the view it is given to LinearLayout, so any other root
     * type fails with ClassCastException before a holder exists.
     */
    private final LinearLayout rootView;

    public final SmartRefreshLayout refreshLayout;

    public final AppBarLayout appbarLayout;

    public final TextView tvDateStr;

    public final DataDetailView dataDetailView;

    public final LineChart chart;

    public final ItemSaleDetailBinding saleTitleView;

    public final CustomerRecyclerView recyclerView;

    public final ViewStub emptyViewStub;

    private ActivitySaleDetailBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout, AppBarLayout appbarLayout, TextView tvDateStr, DataDetailView dataDetailView, LineChart chart, ItemSaleDetailBinding saleTitleView, CustomerRecyclerView recyclerView, ViewStub emptyViewStub) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.appbarLayout = appbarLayout;
        this.tvDateStr = tvDateStr;
        this.dataDetailView = dataDetailView;
        this.chart = chart;
        this.saleTitleView = saleTitleView;
        this.recyclerView = recyclerView;
        this.emptyViewStub = emptyViewStub;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate form in this class, so callers always pass a parent or an explicit
     * null. The inflater is always told not to attach, so the parent only supplies layout params;
     * the view is added by hand afterwards. With attachToParent true, parent must be non-null or
     * addView throws.
     */
    public static ActivitySaleDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sale_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySaleDetailBinding bind(View rootView) {
        String missingId;
        // Each failed lookup records the field name and breaks straight to the throw below,
        // skipping the return. The throw can only be reached through a break, so missingId is
        // always assigned there.
        missingId:
        {
            SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
            if (refreshLayout == null) {
                missingId = "refreshLayout";
                break missingId;
            }
            AppBarLayout appbarLayout = rootView.findViewById(R.id.appbar_layout);
            if (appbarLayout == null) {
                missingId = "appbarLayout";
                break missingId;
            }
            TextView tvDateStr = rootView.findViewById(R.id.tv_date_str);
            if (tvDateStr == null) {
                missingId = "tvDateStr";
                break missingId;
            }
            DataDetailView dataDetailView = rootView.findViewById(R.id.data_detail_view);
            if (dataDetailView == null) {
                missingId = "dataDetailView";
                break missingId;
            }
            LineChart chart = rootView.findViewById(R.id.chart);
            if (chart == null) {
                missingId = "chart";
                break missingId;
            }
            // Found as a plain View because it is handed to the nested holder's bind instead of
            // being stored directly. Those nested lookups run before recyclerView is checked.
            View saleTitleViewView = rootView.findViewById(R.id.sale_title_view);
            if (saleTitleViewView == null) {
                missingId = "saleTitleView";
                break missingId;
            }
            ItemSaleDetailBinding saleTitleView = ItemSaleDetailBinding.bind(saleTitleViewView);
            CustomerRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }
            ViewStub emptyViewStub = rootView.findViewById(R.id.empty_view_stub);
            if (emptyViewStub == null) {
                missingId = "emptyViewStub";
                break missingId;
            }
            return new ActivitySaleDetailBinding((LinearLayout) rootView, refreshLayout, appbarLayout, tvDateStr, dataDetailView, chart, saleTitleView, recyclerView, emptyViewStub);
        }
        // The message carries the Java field name, not the resource id. If tv_date_str is absent,
        // this throws "Missing required view with ID: tvDateStr" and no later id is checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
