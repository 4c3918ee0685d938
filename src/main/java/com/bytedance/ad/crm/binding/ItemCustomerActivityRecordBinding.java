/*
 * Binds the item_customer_activity_record layout: an ImageView and three TextViews inside a
 * LinearLayout root. Both inflate overloads create the tree and return bind's result. bind looks
 * up the four children by ID in declaration order and returns only when all four are present.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of item_customer_activity_record.
 */
public final class ItemCustomerActivityRecordBinding {
    private final LinearLayout rootView;

    public final ImageView ivIcon;

    public final TextView tvActivityTitle;

    public final TextView tvDesc;

    public final TextView tvTime;

    private ItemCustomerActivityRecordBinding(LinearLayout rootView, ImageView ivIcon, TextView tvActivityTitle, TextView tvDesc, TextView tvTime) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvActivityTitle = tvActivityTitle;
        this.tvDesc = tvDesc;
        this.tvTime = tvTime;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCustomerActivityRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCustomerActivityRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attachment under this method's control. When attachToParent is true
        // the parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_customer_activity_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCustomerActivityRecordBinding bind(View rootView) {
        String missingId;
        // The labeled block gathers every failure path into one throw, which names the field whose
        // lookup returned null.
        missingId:
        {
            // The lookup result is cast to ImageView on assignment. A view of another type
            // carrying iv_icon throws ClassCastException instead of reaching the null check.
            ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
            if (ivIcon == null) {
                missingId = "ivIcon";
                break missingId;
            }
            TextView tvActivityTitle = rootView.findViewById(R.id.tv_activity_title);
            if (tvActivityTitle == null) {
                missingId = "tvActivityTitle";
                break missingId;
            }
            TextView tvDesc = rootView.findViewById(R.id.tv_desc);
            if (tvDesc == null) {
                missingId = "tvDesc";
                break missingId;
            }
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                missingId = "tvTime";
                break missingId;
            }
            // Reached only when all four views are found. The root cast requires a LinearLayout.
            return new ItemCustomerActivityRecordBinding((LinearLayout) rootView, ivIcon, tvActivityTitle, tvDesc, tvTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
