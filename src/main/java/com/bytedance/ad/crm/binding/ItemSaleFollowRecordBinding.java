/*
 * Binds a timeline-style record row: eleven views, including several nested LinearLayouts, a
 * PointView and a plain View named verticalLine. Rows come from either inflate overload or from a
 * view passed straight to bind. All paths meet in bind, which resolves every child by ID before
 * the private constructor runs. Because bind checks all ten children before construction, any
 * field read on a returned instance is non-null.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.PointView;

/**
 * Holds the views of item_sale_follow_record.
 */
public final class ItemSaleFollowRecordBinding {
    /**
     * Outermost LinearLayout of the row; callers reach it through getRoot, for example to hand it
     * to a list adapter.
     */
    private final LinearLayout rootView;

    public final LinearLayout llTimeline;

    public final PointView pointView;

    /**
     * Held only as View, so no particular subclass is required under vertical_line.
     */
    public final View verticalLine;

    public final LinearLayout container;

    public final LinearLayout contentLayout;

    public final TextView tvTitle;

    public final TextView tvOperation;

    public final TextView tvContent;

    public final TextView tvTime;

    public final LinearLayout llDeleteRecord;

    private ItemSaleFollowRecordBinding(LinearLayout rootView, LinearLayout llTimeline, PointView pointView, View verticalLine, LinearLayout container, LinearLayout contentLayout, TextView tvTitle, TextView tvOperation, TextView tvContent, TextView tvTime, LinearLayout llDeleteRecord) {
        this.rootView = rootView;
        this.llTimeline = llTimeline;
        this.pointView = pointView;
        this.verticalLine = verticalLine;
        this.container = container;
        this.contentLayout = contentLayout;
        this.tvTitle = tvTitle;
        this.tvOperation = tvOperation;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.llDeleteRecord = llDeleteRecord;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSaleFollowRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so LayoutInflater returns the row rather than the parent.
     * The parent still supplies LayoutParams for the root. addView then attaches the row only when
     * asked, and it throws NullPointerException if asked with a null parent.
     */
    public static ItemSaleFollowRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sale_follow_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves ten children in declaration order. A null result breaks out of the labeled block
     * and skips every later lookup. The exception names the field, not the resource, so a row
     * missing ll_delete_record reports "llDeleteRecord".
     */
    public static ItemSaleFollowRecordBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            LinearLayout llTimeline = rootView.findViewById(R.id.ll_timeline);
            if (llTimeline == null) {
                missingId = "llTimeline";
                break missingId;
            }
            PointView pointView = rootView.findViewById(R.id.point_view);
            if (pointView == null) {
                missingId = "pointView";
                break missingId;
            }
            View verticalLine = rootView.findViewById(R.id.vertical_line);
            if (verticalLine == null) {
                missingId = "verticalLine";
                break missingId;
            }
            // findViewById returns the first view it finds with an ID, so the IDs used here must
            // stay unique within the row. Otherwise container or content_layout could resolve to
            // an unintended view.
            LinearLayout container = rootView.findViewById(R.id.container);
            if (container == null) {
                missingId = "container";
                break missingId;
            }
            LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
            if (contentLayout == null) {
                missingId = "contentLayout";
                break missingId;
            }
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                missingId = "tvTitle";
                break missingId;
            }
            TextView tvOperation = rootView.findViewById(R.id.tv_operation);
            if (tvOperation == null) {
                missingId = "tvOperation";
                break missingId;
            }
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                missingId = "tvContent";
                break missingId;
            }
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                missingId = "tvTime";
                break missingId;
            }
            LinearLayout llDeleteRecord = rootView.findViewById(R.id.ll_delete_record);
            if (llDeleteRecord == null) {
                missingId = "llDeleteRecord";
                break missingId;
            }
            // Only reached with every lookup satisfied; a root of another type than LinearLayout
            // throws ClassCastException at this cast.
            return new ItemSaleFollowRecordBinding((LinearLayout) rootView, llTimeline, pointView, verticalLine, container, contentLayout, tvTitle, tvOperation, tvContent, tvTime, llDeleteRecord);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
