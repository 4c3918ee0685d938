/*
 * Binds the item_clue_appointment_header layout, using the same three IDs and field names as the
 * appointment item binding. findViewById searches only the tree passed to bind, so each binding
 * holds views from its own layout. The root must be a LinearLayout.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of item_clue_appointment_header.
 */
public final class ItemClueAppointmentHeaderBinding {
    private final LinearLayout rootView;

    public final TextView tvTitle;

    public final TextView tvTime;

    public final TextView tvCreator;

    private ItemClueAppointmentHeaderBinding(LinearLayout rootView, TextView tvTitle, TextView tvTime, TextView tvCreator) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;
        this.tvCreator = tvCreator;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemClueAppointmentHeaderBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static ItemClueAppointmentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the header layout. The parent, if any, shapes layout params here, and the root is
        // added to it below only when requested.
        View root = inflater.inflate(R.layout.item_clue_appointment_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemClueAppointmentHeaderBinding bind(View rootView) {
        String missingId;
        // Each null lookup stores the field name and breaks to the throw. So a tree that holds
        // tv_title but lacks tv_time reports tvTime.
        missingId:
        {
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                missingId = "tvTitle";
                break missingId;
            }
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                missingId = "tvTime";
                break missingId;
            }
            TextView tvCreator = rootView.findViewById(R.id.tv_creator);
            if (tvCreator == null) {
                missingId = "tvCreator";
                break missingId;
            }
            return new ItemClueAppointmentHeaderBinding((LinearLayout) rootView, tvTitle, tvTime, tvCreator);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
