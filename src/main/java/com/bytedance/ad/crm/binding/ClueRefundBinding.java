/*
 * Wraps the clue_refund layout, exposing its refund header, its info area and an empty-state stub
 * as final fields. Both inflate overloads produce the view tree and pass it to bind. bind resolves
 * each id in order and returns a holder only when all seven are found; the first missing id ends
 * the lookups with a NullPointerException naming it. The holder is immutable once built.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of clue_refund.
 */
public final class ClueRefundBinding {
    /**
     * The root cast from bind's argument. A root that is not a LinearLayout makes bind throw
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final LinearLayout refundContainer;

    public final ImageView refundTitleStateImg;

    public final TextView tvRefundTitle;

    public final TextView tvRefundTitleTips;

    public final TextView tvInfoTips;

    public final LinearLayout infoContainer;

    /**
     * Kept as the stub. Once inflated, a ViewStub is removed from the hierarchy, so this reference
     * stays on the stub and not on the view that replaces it.
     */
    public final ViewStub emptyViewStub;

    private ClueRefundBinding(LinearLayout rootView, LinearLayout refundContainer, ImageView refundTitleStateImg, TextView tvRefundTitle, TextView tvRefundTitleTips, TextView tvInfoTips, LinearLayout infoContainer, ViewStub emptyViewStub) {
        this.rootView = rootView;
        this.refundContainer = refundContainer;
        this.refundTitleStateImg = refundTitleStateImg;
        this.tvRefundTitle = tvRefundTitle;
        this.tvRefundTitleTips = tvRefundTitleTips;
        this.tvInfoTips = tvInfoTips;
        this.infoContainer = infoContainer;
        this.emptyViewStub = emptyViewStub;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root's own layout params come only from the layout file.
     */
    public static ClueRefundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is never delegated to the inflater. The root is added to parent only when
     * attachToParent is true, and that case needs a non-null parent.
     */
    public static ClueRefundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.clue_refund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClueRefundBinding bind(View rootView) {
        String missingId;
        // This labeled block replaces nested ifs. A break carries the failing field name out past
        // the return to the single throw statement.
        missingId:
        {
            LinearLayout refundContainer = rootView.findViewById(R.id.refund_container);
            if (refundContainer == null) {
                missingId = "refundContainer";
                break missingId;
            }
            // The generic findViewById result is cast to ImageView on assignment. A view of
            // another class under this id throws ClassCastException instead of reaching the null
            // check.
            ImageView refundTitleStateImg = rootView.findViewById(R.id.refund_title_state_img);
            if (refundTitleStateImg == null) {
                missingId = "refundTitleStateImg";
                break missingId;
            }
            TextView tvRefundTitle = rootView.findViewById(R.id.tv_refund_title);
            if (tvRefundTitle == null) {
                missingId = "tvRefundTitle";
                break missingId;
            }
            TextView tvRefundTitleTips = rootView.findViewById(R.id.tv_refund_title_tips);
            if (tvRefundTitleTips == null) {
                missingId = "tvRefundTitleTips";
                break missingId;
            }
            TextView tvInfoTips = rootView.findViewById(R.id.tv_info_tips);
            if (tvInfoTips == null) {
                missingId = "tvInfoTips";
                break missingId;
            }
            LinearLayout infoContainer = rootView.findViewById(R.id.info_container);
            if (infoContainer == null) {
                missingId = "infoContainer";
                break missingId;
            }
            ViewStub emptyViewStub = rootView.findViewById(R.id.empty_view_stub);
            if (emptyViewStub == null) {
                missingId = "emptyViewStub";
                break missingId;
            }
            return new ClueRefundBinding((LinearLayout) rootView, refundContainer, refundTitleStateImg, tvRefundTitle, tvRefundTitleTips, tvInfoTips, infoContainer, emptyViewStub);
        }
        // For example, a missing empty_view_stub gives "Missing required view with ID:
        // emptyViewStub", even though the six earlier views were found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
