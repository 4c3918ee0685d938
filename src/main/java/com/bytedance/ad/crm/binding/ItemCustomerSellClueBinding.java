/*
 * Binds the item_customer_sell_clue layout: a LinearLayout root with three TextViews and a
 * LabelView found under tv_title, tv_stage, labels and tv_create_time. inflate creates the tree
 * from the layout and delegates to bind. bind either returns a binding with every field set or
 * throws, naming the first missing view.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.LabelView;

/**
 * Holds the views of item_customer_sell_clue.
 */
public final class ItemCustomerSellClueBinding {
    private final LinearLayout rootView;

    public final TextView tvTitle;

    public final TextView tvStage;

    public final LabelView labels;

    public final TextView tvCreateTime;

    private ItemCustomerSellClueBinding(LinearLayout rootView, TextView tvTitle, TextView tvStage, LabelView labels, TextView tvCreateTime) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvStage = tvStage;
        this.labels = labels;
        this.tvCreateTime = tvCreateTime;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCustomerSellClueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCustomerSellClueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the inflater returns the layout's own root. It is added
        // to parent below only if asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_customer_sell_clue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCustomerSellClueBinding bind(View rootView) {
        String missingId;
        // The checks run title, stage, labels, then create time. So with labels and tv_create_time
        // both absent, the message names labels.
        missingId:
        {
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                missingId = "tvTitle";
                break missingId;
            }
            TextView tvStage = rootView.findViewById(R.id.tv_stage);
            if (tvStage == null) {
                missingId = "tvStage";
                break missingId;
            }
            // The result is cast to LabelView on assignment, so a view of another class under
            // labels throws ClassCastException.
            LabelView labels = rootView.findViewById(R.id.labels);
            if (labels == null) {
                missingId = "labels";
                break missingId;
            }
            TextView tvCreateTime = rootView.findViewById(R.id.tv_create_time);
            if (tvCreateTime == null) {
                missingId = "tvCreateTime";
                break missingId;
            }
            return new ItemCustomerSellClueBinding((LinearLayout) rootView, tvTitle, tvStage, labels, tvCreateTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
