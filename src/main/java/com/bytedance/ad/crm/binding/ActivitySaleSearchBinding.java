/*
 * Resolves the views of the activity_sale_search layout once, after inflation, into final typed
 * fields. The two inflate overloads both end in bind, which checks each id in declaration order
 * and either returns a complete holder or throws naming the first view it did not find. The holder
 * keeps no other state, so a new one is needed whenever the layout is inflated again.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.FlowLayout;

/**
 * Holds the views of activity_sale_search.
 */
public final class ActivitySaleSearchBinding {
    /**
     * The root as bind received it, cast to LinearLayout. getRoot is the only way out, for example
     * to hand it to setContentView.
     */
    private final LinearLayout rootView;

    public final TextView topBar;

    public final EditText etInputSearch;

    public final ImageView imgClear;

    public final LinearLayout historyContainer;

    public final TextView tvClearHistory;

    public final FlowLayout searchHistory;

    public final FrameLayout flSearchResultContainer;

    public final RecyclerView recyclerView;

    /**
     * Stored as the stub itself. A ViewStub leaves the hierarchy once it is inflated, so this
     * field keeps pointing at the stub object, not at the view that replaces it.
     */
    public final ViewStub vsEmpty;

    public final ViewStub vsError;

    private ActivitySaleSearchBinding(LinearLayout rootView, TextView topBar, EditText etInputSearch, ImageView imgClear, LinearLayout historyContainer, TextView tvClearHistory, FlowLayout searchHistory, FrameLayout flSearchResultContainer, RecyclerView recyclerView, ViewStub vsEmpty, ViewStub vsError) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.etInputSearch = etInputSearch;
        this.imgClear = imgClear;
        this.historyContainer = historyContainer;
        this.tvClearHistory = tvClearHistory;
        this.searchHistory = searchHistory;
        this.flSearchResultContainer = flSearchResultContainer;
        this.recyclerView = recyclerView;
        this.vsEmpty = vsEmpty;
        this.vsError = vsError;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflated root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ActivitySaleSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching and then calls addView itself when asked. This
     * means the same bind path runs whether or not the view is attached.
     */
    public static ActivitySaleSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sale_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySaleSearchBinding bind(View rootView) {
        String missingId;
        // Control leaves this block either by the return at the end, once all ten lookups succeed,
        // or by a break carrying the name of the missing view.
        missingId:
        {
            TextView topBar = rootView.findViewById(R.id.top_bar);
            if (topBar == null) {
                missingId = "topBar";
                break missingId;
            }
            EditText etInputSearch = rootView.findViewById(R.id.et_input_search);
            if (etInputSearch == null) {
                missingId = "etInputSearch";
                break missingId;
            }
            ImageView imgClear = rootView.findViewById(R.id.img_clear);
            if (imgClear == null) {
                missingId = "imgClear";
                break missingId;
            }
            LinearLayout historyContainer = rootView.findViewById(R.id.history_container);
            if (historyContainer == null) {
                missingId = "historyContainer";
                break missingId;
            }
            TextView tvClearHistory = rootView.findViewById(R.id.tv_clear_history);
            if (tvClearHistory == null) {
                missingId = "tvClearHistory";
                break missingId;
            }
            FlowLayout searchHistory = rootView.findViewById(R.id.search_history);
            if (searchHistory == null) {
                missingId = "searchHistory";
                break missingId;
            }
            FrameLayout flSearchResultContainer = rootView.findViewById(R.id.fl_search_result_container);
            if (flSearchResultContainer == null) {
                missingId = "flSearchResultContainer";
                break missingId;
            }
            // findViewById's generic result is cast to the declared type on assignment. An id that
            // resolves to some other view class therefore throws ClassCastException here, before
            // the null check is reached.
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }
            ViewStub vsEmpty = rootView.findViewById(R.id.vs_empty);
            if (vsEmpty == null) {
                missingId = "vsEmpty";
                break missingId;
            }
            ViewStub vsError = rootView.findViewById(R.id.vs_error);
            if (vsError == null) {
                missingId = "vsError";
                break missingId;
            }
            return new ActivitySaleSearchBinding((LinearLayout) rootView, topBar, etInputSearch, imgClear, historyContainer, tvClearHistory, searchHistory, flSearchResultContainer, recyclerView, vsEmpty, vsError);
        }
        // Reached only after a break. For example, a layout without vs_error fails with "Missing
        // required view with ID: vsError" after all nine earlier views were found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
