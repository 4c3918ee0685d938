/*
 * Binds a staff row of eight children under a LinearLayout root. The avatar is a Fresco
 * SimpleDraweeView, and the row has separate single-choice and multiple-choice ImageViews. Rows
 * come from the inflate overloads or from a view handed to bind. bind requires every child,
 * including both choice icons, so the layout must contain both even if a screen shows only one.
 * Each binding holds fixed references to one row's views.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of item_search_staff.
 */
public final class ItemSearchStaffBinding {
    private final LinearLayout rootView;

    /**
     * A Fresco SimpleDraweeView; the view at avatar must be that class or a subclass, or the
     * assignment in bind fails.
     */
    public final SimpleDraweeView avatar;

    public final TextView staffName;

    public final TextView groupName;

    public final LinearLayout roleContainer;

    public final TextView tvRole;

    public final TextView tvDealClueCount;

    /**
     * Both choice icons are required by bind; showing only one is left to the code that uses the
     * binding.
     */
    public final ImageView imgSingleChoose;

    public final ImageView imgMultipleChoose;

    private ItemSearchStaffBinding(LinearLayout rootView, SimpleDraweeView avatar, TextView staffName, TextView groupName, LinearLayout roleContainer, TextView tvRole, TextView tvDealClueCount, ImageView imgSingleChoose, ImageView imgMultipleChoose) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.staffName = staffName;
        this.groupName = groupName;
        this.roleContainer = roleContainer;
        this.tvRole = tvRole;
        this.tvDealClueCount = tvDealClueCount;
        this.imgSingleChoose = imgSingleChoose;
        this.imgMultipleChoose = imgMultipleChoose;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSearchStaffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater is told not to attach, so it returns the row and not the parent. The parent
     * only shapes the root's LayoutParams. The row is attached below when requested, and a null
     * parent then throws NullPointerException.
     */
    public static ItemSearchStaffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_staff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are resolved in declaration order and the first null ends the search. For example,
     * a row without img_multiple_choose fails with "Missing required view with ID:
     * imgMultipleChoose" after the other seven lookups succeed.
     */
    public static ItemSearchStaffBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            SimpleDraweeView avatar = rootView.findViewById(R.id.avatar);
            if (avatar == null) {
                missingId = "avatar";
                break missingId;
            }
            TextView staffName = rootView.findViewById(R.id.staff_name);
            if (staffName == null) {
                missingId = "staffName";
                break missingId;
            }
            TextView groupName = rootView.findViewById(R.id.group_name);
            if (groupName == null) {
                missingId = "groupName";
                break missingId;
            }
            LinearLayout roleContainer = rootView.findViewById(R.id.role_container);
            if (roleContainer == null) {
                missingId = "roleContainer";
                break missingId;
            }
            TextView tvRole = rootView.findViewById(R.id.tv_role);
            if (tvRole == null) {
                missingId = "tvRole";
                break missingId;
            }
            TextView tvDealClueCount = rootView.findViewById(R.id.tv_deal_clue_count);
            if (tvDealClueCount == null) {
                missingId = "tvDealClueCount";
                break missingId;
            }
            ImageView imgSingleChoose = rootView.findViewById(R.id.img_single_choose);
            if (imgSingleChoose == null) {
                missingId = "imgSingleChoose";
                break missingId;
            }
            ImageView imgMultipleChoose = rootView.findViewById(R.id.img_multiple_choose);
            if (imgMultipleChoose == null) {
                missingId = "imgMultipleChoose";
                break missingId;
            }
            // Every child was found; the cast to LinearLayout throws ClassCastException for a root
            // of another type.
            return new ItemSearchStaffBinding((LinearLayout) rootView, avatar, staffName, groupName, roleContainer, tvRole, tvDealClueCount, imgSingleChoose, imgMultipleChoose);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
