/*
 * Binds the clue_detail_header layout, so code that fills in a clue's name, stage, phone and tags
 * can reach those views through final fields. inflate creates the tree without attaching it, adds
 * it to the parent only on request, and passes it to bind. bind walks the seven ids in a fixed
 * order and builds the holder only when every one is present; otherwise it throws naming the first
 * absent view.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.FlowLayout;

/**
 * Holds the views of clue_detail_header.
 */
public final class ClueDetailHeaderBinding {
    /**
     * Private; callers get it through getRoot. Its type is fixed by the cast in bind.
     */
    private final LinearLayout rootView;

    public final TextView tvClueName;

    public final TextView tvStage;

    public final LinearLayout phoneContainer;

    public final TextView tvPhoneNum;

    public final ImageView phoneCopyIcon;

    public final FlowLayout tagContainer;

    /**
     * Resolved in the same pass as tagContainer, so both are always available together. The
     * binding itself sets no visibility on either.
     */
    public final TextView tvNoTag;

    private ClueDetailHeaderBinding(LinearLayout rootView, TextView tvClueName, TextView tvStage, LinearLayout phoneContainer, TextView tvPhoneNum, ImageView phoneCopyIcon, FlowLayout tagContainer, TextView tvNoTag) {
        this.rootView = rootView;
        this.tvClueName = tvClueName;
        this.tvStage = tvStage;
        this.phoneContainer = phoneContainer;
        this.tvPhoneNum = tvPhoneNum;
        this.phoneCopyIcon = phoneCopyIcon;
        this.tagContainer = tagContainer;
        this.tvNoTag = tvNoTag;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ClueDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout params, because attaching is always done
     * here by hand. Passing attachToParent true with a null parent fails in addView.
     */
    public static ClueDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.clue_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClueDetailHeaderBinding bind(View rootView) {
        String missingId;
        // Each failed lookup records the field name and breaks straight to the throw below,
        // skipping the return. missingId is only assigned on those break paths, which are the only
        // paths that reach the throw.
        missingId:
        {
            TextView tvClueName = rootView.findViewById(R.id.tv_clue_name);
            if (tvClueName == null) {
                missingId = "tvClueName";
                break missingId;
            }
            TextView tvStage = rootView.findViewById(R.id.tv_stage);
            if (tvStage == null) {
                missingId = "tvStage";
                break missingId;
            }
            // The layout may nest tvPhoneNum and phoneCopyIcon inside this container, but
            // findViewById searches the whole tree under the root. So each is found directly,
            // wherever it sits.
            LinearLayout phoneContainer = rootView.findViewById(R.id.phone_container);
            if (phoneContainer == null) {
                missingId = "phoneContainer";
                break missingId;
            }
            TextView tvPhoneNum = rootView.findViewById(R.id.tv_phone_num);
            if (tvPhoneNum == null) {
                missingId = "tvPhoneNum";
                break missingId;
            }
            ImageView phoneCopyIcon = rootView.findViewById(R.id.phone_copy_icon);
            if (phoneCopyIcon == null) {
                missingId = "phoneCopyIcon";
                break missingId;
            }
            FlowLayout tagContainer = rootView.findViewById(R.id.tag_container);
            if (tagContainer == null) {
                missingId = "tagContainer";
                break missingId;
            }
            TextView tvNoTag = rootView.findViewById(R.id.tv_no_tag);
            if (tvNoTag == null) {
                missingId = "tvNoTag";
                break missingId;
            }
            return new ClueDetailHeaderBinding((LinearLayout) rootView, tvClueName, tvStage, phoneContainer, tvPhoneNum, phoneCopyIcon, tagContainer, tvNoTag);
        }
        // The name in the message is the field name, for example "tvStage" when tv_stage is
        // absent, and not the resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
