/*
 * Wraps the inflated sale_card layout. inflate builds the view tree and passes it to bind, which
 * finds the title and value text views by id and keeps them, with the LinearLayout root, in final
 * fields so callers reach them without further lookups.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of sale_card, one metric card of the sales data detail.
 */
public final class SaleCardBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    public final TextView valueText;

    private SaleCardBinding(LinearLayout rootView, TextView titleText, TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SaleCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters; when
        // attachToParent is true the root is added explicitly, which needs a non-null parent.
        View root = inflater.inflate(R.layout.sale_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SaleCardBinding bind(View rootView) {
        String missingId;
        // A failed lookup stores the field name and breaks to the single throw below; a root that
        // is not a LinearLayout fails at the cast instead.
        missingId:
        {
            TextView titleText = rootView.findViewById(R.id.title_text);
            if (titleText == null) {
                missingId = "titleText";
                break missingId;
            }
            TextView valueText = rootView.findViewById(R.id.value_text);
            if (valueText == null) {
                missingId = "valueText";
                break missingId;
            }
            return new SaleCardBinding((LinearLayout) rootView, titleText, valueText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
