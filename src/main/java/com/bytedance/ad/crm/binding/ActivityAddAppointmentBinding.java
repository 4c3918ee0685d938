/*
 * Finds and keeps the views of activity_add_appointment. bind looks up four views by ID in a fixed
 * order and throws on the first one missing. inflate inflates the layout, optionally adds it to a
 * parent, then binds it.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of activity_add_appointment.
 */
public final class ActivityAddAppointmentBinding {
    /**
     * Private; callers reach the root through getRoot.
     */
    private final LinearLayout rootView;

    public final TextView tvTimeTitle;

    public final TextView tvContent;

    public final EditText etContent;

    public final TextView tvInputCount;

    /**
     * Private, so only bind creates instances, and only after finding every view.
     */
    private ActivityAddAppointmentBinding(LinearLayout rootView, TextView tvTimeTitle, TextView tvContent, EditText etContent, TextView tvInputCount) {
        this.rootView = rootView;
        this.tvTimeTitle = tvTimeTitle;
        this.tvContent = tvContent;
        this.etContent = etContent;
        this.tvInputCount = tvInputCount;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAddAppointmentBinding inflate(LayoutInflater inflater) {
        // No parent is given, so nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityAddAppointmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false, so the inflated root comes back rather than the
        // parent; it is added by hand below.
        View root = inflater.inflate(R.layout.activity_add_appointment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, else this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAddAppointmentBinding bind(View rootView) {
        String missingId;
        // A missing view breaks out of this labelled block with its field name and reaches the
        // throw; full success returns from inside it.
        missingId:
        {
            TextView tvTimeTitle = rootView.findViewById(R.id.tv_time_title);
            if (tvTimeTitle == null) {
                missingId = "tvTimeTitle";
                break missingId;
            }
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                missingId = "tvContent";
                break missingId;
            }
            EditText etContent = rootView.findViewById(R.id.et_content);
            if (etContent == null) {
                missingId = "etContent";
                break missingId;
            }
            TextView tvInputCount = rootView.findViewById(R.id.tv_input_count);
            if (tvInputCount == null) {
                missingId = "tvInputCount";
                break missingId;
            }
            // The root is cast to LinearLayout; a root of any other type throws
            // ClassCastException.
            return new ActivityAddAppointmentBinding((LinearLayout) rootView, tvTimeTitle, tvContent, etContent, tvInputCount);
        }
        // Names the first missing view, e.g. "Missing required view with ID: tvContent".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
