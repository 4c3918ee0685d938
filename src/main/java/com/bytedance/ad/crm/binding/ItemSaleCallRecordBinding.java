/*
 * Binds the item_sale_call_record layout: a LinearLayout root with sixteen children, namely ten
 * TextViews, two LinearLayouts, an ImageView, a ProgressBar, a SeekBar and one plain View. inflate
 * creates the tree and passes it to bind, which looks up every ID once in declaration order. A
 * binding exists only if all sixteen lookups succeed; otherwise bind throws before construction,
 * so every public field of a returned binding is non-null.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of item_sale_call_record.
 */
public final class ItemSaleCallRecordBinding {
    /**
     * The same object that was passed to bind, reachable only through getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any widget class may carry highlight_view without a cast failure.
     */
    public final View highlightView;

    public final TextView tvStatus;

    public final TextView tvFromName;

    public final TextView tvFromInfo;

    public final TextView tvToName;

    public final TextView tvCallNum;

    public final TextView tvCallTime;

    public final TextView tvWaitTime;

    public final LinearLayout callGroup;

    public final TextView tvDisableTips;

    public final LinearLayout videoContainer;

    public final ImageView imgPlayVideo;

    public final ProgressBar progressBar;

    public final SeekBar seekBar;

    public final TextView tvVideoTime;

    public final TextView tvVideoDefault;

    /**
     * Private, so instances come only from bind, which passes only non-null views.
     */
    private ItemSaleCallRecordBinding(LinearLayout rootView, View highlightView, TextView tvStatus, TextView tvFromName, TextView tvFromInfo, TextView tvToName, TextView tvCallNum, TextView tvCallTime, TextView tvWaitTime, LinearLayout callGroup, TextView tvDisableTips, LinearLayout videoContainer, ImageView imgPlayVideo, ProgressBar progressBar, SeekBar seekBar, TextView tvVideoTime, TextView tvVideoDefault) {
        this.rootView = rootView;
        this.highlightView = highlightView;
        this.tvStatus = tvStatus;
        this.tvFromName = tvFromName;
        this.tvFromInfo = tvFromInfo;
        this.tvToName = tvToName;
        this.tvCallNum = tvCallNum;
        this.tvCallTime = tvCallTime;
        this.tvWaitTime = tvWaitTime;
        this.callGroup = callGroup;
        this.tvDisableTips = tvDisableTips;
        this.videoContainer = videoContainer;
        this.imgPlayVideo = imgPlayVideo;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.tvVideoTime = tvVideoTime;
        this.tvVideoDefault = tvVideoDefault;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSaleCallRecordBinding inflate(LayoutInflater inflater) {
        // No parent: the root is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ItemSaleCallRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns this layout's root, not parent. The
        // optional addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_sale_call_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSaleCallRecordBinding bind(View rootView) {
        String missingId;
        // All sixteen checks share one exit: a null lookup stores the field's name and breaks to
        // the throw after the block, and the lookups after it never run.
        missingId:
        {
            View highlightView = rootView.findViewById(R.id.highlight_view);
            if (highlightView == null) {
                missingId = "highlightView";
                break missingId;
            }
            TextView tvStatus = rootView.findViewById(R.id.tv_status);
            if (tvStatus == null) {
                missingId = "tvStatus";
                break missingId;
            }
            TextView tvFromName = rootView.findViewById(R.id.tv_from_name);
            if (tvFromName == null) {
                missingId = "tvFromName";
                break missingId;
            }
            TextView tvFromInfo = rootView.findViewById(R.id.tv_from_info);
            if (tvFromInfo == null) {
                missingId = "tvFromInfo";
                break missingId;
            }
            TextView tvToName = rootView.findViewById(R.id.tv_to_name);
            if (tvToName == null) {
                missingId = "tvToName";
                break missingId;
            }
            TextView tvCallNum = rootView.findViewById(R.id.tv_call_num);
            if (tvCallNum == null) {
                missingId = "tvCallNum";
                break missingId;
            }
            TextView tvCallTime = rootView.findViewById(R.id.tv_call_time);
            if (tvCallTime == null) {
                missingId = "tvCallTime";
                break missingId;
            }
            TextView tvWaitTime = rootView.findViewById(R.id.tv_wait_time);
            if (tvWaitTime == null) {
                missingId = "tvWaitTime";
                break missingId;
            }
            // callGroup and videoContainer are cast to LinearLayout on assignment. A different
            // container class under either ID throws ClassCastException instead of being reported
            // as missing.
            LinearLayout callGroup = rootView.findViewById(R.id.call_group);
            if (callGroup == null) {
                missingId = "callGroup";
                break missingId;
            }
            TextView tvDisableTips = rootView.findViewById(R.id.tv_disable_tips);
            if (tvDisableTips == null) {
                missingId = "tvDisableTips";
                break missingId;
            }
            LinearLayout videoContainer = rootView.findViewById(R.id.video_container);
            if (videoContainer == null) {
                missingId = "videoContainer";
                break missingId;
            }
            ImageView imgPlayVideo = rootView.findViewById(R.id.img_play_video);
            if (imgPlayVideo == null) {
                missingId = "imgPlayVideo";
                break missingId;
            }
            // The assignment casts to ProgressBar. Because SeekBar is a subclass of ProgressBar, a
            // SeekBar under progress_bar would also pass this check.
            ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
            if (progressBar == null) {
                missingId = "progressBar";
                break missingId;
            }
            SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
            if (seekBar == null) {
                missingId = "seekBar";
                break missingId;
            }
            TextView tvVideoTime = rootView.findViewById(R.id.tv_video_time);
            if (tvVideoTime == null) {
                missingId = "tvVideoTime";
                break missingId;
            }
            // tvVideoDefault is the last check, so it is reported only when all fifteen earlier
            // views were found.
            TextView tvVideoDefault = rootView.findViewById(R.id.tv_video_default);
            if (tvVideoDefault == null) {
                missingId = "tvVideoDefault";
                break missingId;
            }
            // Every lookup succeeded. The argument order must match the constructor's parameter
            // order, and the root must be a LinearLayout or the cast throws.
            return new ItemSaleCallRecordBinding((LinearLayout) rootView, highlightView, tvStatus, tvFromName, tvFromInfo, tvToName, tvCallNum, tvCallTime, tvWaitTime, callGroup, tvDisableTips, videoContainer, imgPlayVideo, progressBar, seekBar, tvVideoTime, tvVideoDefault);
        }
        // If tvCallNum and seekBar were both absent, the lookups would stop at tvCallNum, the
        // sixth check, and the message would end with tvCallNum.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
