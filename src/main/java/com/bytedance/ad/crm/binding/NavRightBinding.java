/*
 * Binds four controls under a LinearLayout root: three ImageViews and a TextView. Callers inflate
 * the layout through either inflate overload or pass an existing view to bind. Either way bind
 * resolves all four children and builds the instance only when none is missing.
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
 * Holds the views of nav_right.
 */
public final class NavRightBinding {
    private final LinearLayout rootView;

    public final ImageView imgSearch;

    public final ImageView imgAdd;

    public final ImageView imgChoose;

    public final TextView tvCancelEdit;

    /**
     * Private; bind calls it only after all four lookups have succeeded.
     */
    private NavRightBinding(LinearLayout rootView, ImageView imgSearch, ImageView imgAdd, ImageView imgChoose, TextView tvCancelEdit) {
        this.rootView = rootView;
        this.imgSearch = imgSearch;
        this.imgAdd = imgAdd;
        this.imgChoose = imgChoose;
        this.tvCancelEdit = tvCancelEdit;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NavRightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if any, only supplies LayoutParams because attach is passed as false. addView
     * adds the bar when attachToParent is true and throws NullPointerException on a null parent.
     */
    public static NavRightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks img_search, img_add, img_choose and tv_cancel_edit in that order. It throws on the
     * first absent one with its field name, so a missing img_add reports "imgAdd".
     */
    public static NavRightBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            ImageView imgSearch = rootView.findViewById(R.id.img_search);
            if (imgSearch == null) {
                missingId = "imgSearch";
                break missingId;
            }
            ImageView imgAdd = rootView.findViewById(R.id.img_add);
            if (imgAdd == null) {
                missingId = "imgAdd";
                break missingId;
            }
            ImageView imgChoose = rootView.findViewById(R.id.img_choose);
            if (imgChoose == null) {
                missingId = "imgChoose";
                break missingId;
            }
            TextView tvCancelEdit = rootView.findViewById(R.id.tv_cancel_edit);
            if (tvCancelEdit == null) {
                missingId = "tvCancelEdit";
                break missingId;
            }
            // Reached only when all four views exist; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new NavRightBinding((LinearLayout) rootView, imgSearch, imgAdd, imgChoose, tvCancelEdit);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
