/*
 * Holds the three views of activity_time_picker after inflation, resolved and null-checked once by
 * bind. Both inflate forms funnel into bind, which throws naming the first missing view. Any other
 * outcome is a fully built holder.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of activity_time_picker.
 */
public final class ActivityTimePickerBinding {
    /**
     * Cast from the view passed to bind, so that view must be a LinearLayout.
     */
    private final LinearLayout rootView;

    public final TextView tvStartTime;

    public final TextView tvEndTime;

    public final TextView btnConfirm;

    private ActivityTimePickerBinding(LinearLayout rootView, TextView tvStartTime, TextView tvEndTime, TextView btnConfirm) {
        this.rootView = rootView;
        this.tvStartTime = tvStartTime;
        this.tvEndTime = tvEndTime;
        this.btnConfirm = btnConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTimePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. A null
     * parent with false is allowed, and the three-argument call from the short form relies on
     * this.
     */
    public static ActivityTimePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTimePickerBinding bind(View rootView) {
        String missingId;
        // Lookups run in the order start time, end time, confirm. The first null one sets
        // missingId and jumps to the throw, so later ids are not examined.
        missingId:
        {
            TextView tvStartTime = rootView.findViewById(R.id.tv_start_time);
            if (tvStartTime == null) {
                missingId = "tvStartTime";
                break missingId;
            }
            TextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
            if (tvEndTime == null) {
                missingId = "tvEndTime";
                break missingId;
            }
            TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
            if (btnConfirm == null) {
                missingId = "btnConfirm";
                break missingId;
            }
            return new ActivityTimePickerBinding((LinearLayout) rootView, tvStartTime, tvEndTime, btnConfirm);
        }
        // Example: a layout lacking btn_confirm produces "Missing required view with ID:
        // btnConfirm".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
