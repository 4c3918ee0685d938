/*
 * Wraps the views of layout activity_clue_assign_rule in typed final fields, so callers can use
 * them without doing their own lookups. Every instance is built by bind. bind finds twenty-four
 * child views by resource id under a root that it casts to NestedScrollView. If any view is
 * absent, it fails with a NullPointerException that names the first one it cannot find. inflate
 * builds that root from the layout, adds it to a parent when asked, then hands it to bind. Both
 * static entry points first offer their arguments to PatchProxy.proxy together with patchRedirect,
 * and return the proxy's result instead whenever it reports isSupported.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.SwitchButton;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.android.flexbox.FlexboxLayout;

public final class ActivityClueAssignRuleBinding {
    /**
     * Static and shared by both factory methods. It is passed as the redirect argument to each
     * PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Private, unlike the child fields, and reachable only through getRoot. It is the very view
     * that was passed to bind, cast to NestedScrollView.
     */
    private final NestedScrollView rootView;

    /**
     * This field and each public view field below are set once in the constructor and are never
     * null. bind throws before construction if any lookup returns null.
     */
    public final View bottomLine1;

    public final View bottomLine2;

    public final ImageView ivOverflowRangeArrow;

    public final ImageView ivRuleTimeArrow;

    public final LinearLayout layoutAssignType;

    public final FlexboxLayout layoutEnterPoolList;

    public final LinearLayout layoutEnterPoolMethod;

    public final ConstraintLayout layoutOverflowClue;

    public final RelativeLayout layoutOverflowRange;

    public final RelativeLayout layoutRuleTime;

    public final ConstraintLayout layoutSmartPhoneAssign;

    public final RecyclerView rvAssignType;

    public final SwitchButton switchBtnOverflowClue;

    public final SwitchButton switchBtnSmartPhoneAssign;

    public final TextView tvAssignTypeTitle;

    public final TextView tvEnterPoolMethodTitle;

    public final TextView tvOverflowClueSubtitle;

    public final TextView tvOverflowClueTitle;

    public final TextView tvOverflowRangeSubtitle;

    public final TextView tvOverflowRangeTitle;

    public final TextView tvRuleTimeSubtitle;

    public final TextView tvRuleTimeTitle;

    public final TextView tvSmartPhoneAssignSubtitle;

    public final TextView tvSmartPhoneAssignTitle;

    /**
     * Private, so every instance comes from bind, either directly or through inflate. It only
     * stores its arguments, in the order bind passes them, and does no checks of its own.
     */
    private ActivityClueAssignRuleBinding(NestedScrollView rootView,
                                          View bottomLine1, View bottomLine2,
                                          ImageView ivOverflowRangeArrow,
                                          ImageView ivRuleTimeArrow,
                                          LinearLayout layoutAssignType,
                                          FlexboxLayout layoutEnterPoolList,
                                          LinearLayout layoutEnterPoolMethod,
                                          ConstraintLayout layoutOverflowClue,
                                          RelativeLayout layoutOverflowRange,
                                          RelativeLayout layoutRuleTime,
                                          ConstraintLayout layoutSmartPhoneAssign,
                                          RecyclerView rvAssignType,
                                          SwitchButton switchBtnOverflowClue,
                                          SwitchButton switchBtnSmartPhoneAssign,
                                          TextView tvAssignTypeTitle,
                                          TextView tvEnterPoolMethodTitle,
                                          TextView tvOverflowClueSubtitle,
                                          TextView tvOverflowClueTitle,
                                          TextView tvOverflowRangeSubtitle,
                                          TextView tvOverflowRangeTitle,
                                          TextView tvRuleTimeSubtitle,
                                          TextView tvRuleTimeTitle,
                                          TextView tvSmartPhoneAssignSubtitle,
                                          TextView tvSmartPhoneAssignTitle) {
        this.rootView = rootView;
        this.bottomLine1 = bottomLine1;
        this.bottomLine2 = bottomLine2;
        this.ivOverflowRangeArrow = ivOverflowRangeArrow;
        this.ivRuleTimeArrow = ivRuleTimeArrow;
        this.layoutAssignType = layoutAssignType;
        this.layoutEnterPoolList = layoutEnterPoolList;
        this.layoutEnterPoolMethod = layoutEnterPoolMethod;
        this.layoutOverflowClue = layoutOverflowClue;
        this.layoutOverflowRange = layoutOverflowRange;
        this.layoutRuleTime = layoutRuleTime;
        this.layoutSmartPhoneAssign = layoutSmartPhoneAssign;
        this.rvAssignType = rvAssignType;
        this.switchBtnOverflowClue = switchBtnOverflowClue;
        this.switchBtnSmartPhoneAssign = switchBtnSmartPhoneAssign;
        this.tvAssignTypeTitle = tvAssignTypeTitle;
        this.tvEnterPoolMethodTitle = tvEnterPoolMethodTitle;
        this.tvOverflowClueSubtitle = tvOverflowClueSubtitle;
        this.tvOverflowClueTitle = tvOverflowClueTitle;
        this.tvOverflowRangeSubtitle = tvOverflowRangeSubtitle;
        this.tvOverflowRangeTitle = tvOverflowRangeTitle;
        this.tvRuleTimeSubtitle = tvRuleTimeSubtitle;
        this.tvRuleTimeTitle = tvRuleTimeTitle;
        this.tvSmartPhoneAssignSubtitle = tvSmartPhoneAssignSubtitle;
        this.tvSmartPhoneAssignTitle = tvSmartPhoneAssignTitle;
    }

    /**
     * Returns the same root object that was given to bind; when built through inflate, this is the
     * freshly inflated layout.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Creates the layout and its binding in one step. parent may be null only when attachToParent
     * is false, because attaching calls parent.addView on it.
     */
    public static ActivityClueAssignRuleBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent,
                                                        boolean attachToParent) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it can travel in the
        // Object array. inflate and bind each pass their own trailing constant.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, 2972);
        // When the proxy reports that it handled the call, its result is returned as the binding,
        // and no inflation or lookup happens here.
        if (result.isSupported) {
            return (ActivityClueAssignRuleBinding) result.result;
        }
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters
        // for the root. The attach itself is left to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_clue_assign_rule, parent, false);
        // Attachment happens before bind runs, so if bind then throws, the new root has already
        // been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups happen in bind, so inflate and bind share one failure path.
        return bind(root);
    }

    /**
     * Looks up each required child of rootView by id, in field order, and builds the binding only
     * if all are found. rootView must be the layout's NestedScrollView root. The cast happens only
     * after every lookup succeeds, so a wrong root type that still contains all ids shows up as a
     * ClassCastException rather than as the missing-view error.
     */
    public static ActivityClueAssignRuleBinding bind(View rootView) {
        // Same PatchProxy check as inflate, with its own constant; a supported result bypasses
        // every lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 2973);
        if (result.isSupported) {
            return (ActivityClueAssignRuleBinding) result.result;
        }
        // Assigned only on the paths that break out of the labeled block, and those paths are the
        // only way to reach the throw. Java's definite-assignment rules accept this because the
        // block otherwise ends in a return.
        String missingId;
        // The labeled block is the single exit for all failures: each null check stores a name and
        // breaks, skipping the remaining lookups and the return. Only the first missing view is
        // reported. For example, if bottom_line1 is found but bottom_line2 is not, the message
        // ends in bottomLine2 and no later id is checked.
        missingId:
        {
            // findViewById searches rootView itself and its descendants, and returns the first
            // match or null when no view has the id. The null checks below depend on that null.
            View bottomLine1 = rootView.findViewById(R.id.bottom_line1);
            if (bottomLine1 == null) {
                missingId = "bottomLine1";
                break missingId;
            }

            View bottomLine2 = rootView.findViewById(R.id.bottom_line2);
            if (bottomLine2 == null) {
                missingId = "bottomLine2";
                break missingId;
            }

            // From here on, each result is assigned to a narrower type than View. A view with this
            // id but an incompatible class therefore throws ClassCastException rather than taking
            // the missing-view path.
            ImageView ivOverflowRangeArrow = rootView.findViewById(R.id.iv_overflow_range_arrow);
            if (ivOverflowRangeArrow == null) {
                missingId = "ivOverflowRangeArrow";
                break missingId;
            }

            ImageView ivRuleTimeArrow = rootView.findViewById(R.id.iv_rule_time_arrow);
            if (ivRuleTimeArrow == null) {
                missingId = "ivRuleTimeArrow";
                break missingId;
            }

            LinearLayout layoutAssignType = rootView.findViewById(R.id.layout_assign_type);
            if (layoutAssignType == null) {
                missingId = "layoutAssignType";
                break missingId;
            }

            FlexboxLayout layoutEnterPoolList = rootView.findViewById(R.id.layout_enter_pool_List);
            if (layoutEnterPoolList == null) {
                missingId = "layoutEnterPoolList";
                break missingId;
            }

            LinearLayout layoutEnterPoolMethod = rootView.findViewById(R.id.layout_enter_pool_method);
            if (layoutEnterPoolMethod == null) {
                missingId = "layoutEnterPoolMethod";
                break missingId;
            }

            ConstraintLayout layoutOverflowClue = rootView.findViewById(R.id.layout_overflow_clue);
            if (layoutOverflowClue == null) {
                missingId = "layoutOverflowClue";
                break missingId;
            }

            RelativeLayout layoutOverflowRange = rootView.findViewById(R.id.layout_overflow_range);
            if (layoutOverflowRange == null) {
                missingId = "layoutOverflowRange";
                break missingId;
            }

            RelativeLayout layoutRuleTime = rootView.findViewById(R.id.layout_rule_time);
            if (layoutRuleTime == null) {
                missingId = "layoutRuleTime";
                break missingId;
            }

            ConstraintLayout layoutSmartPhoneAssign = rootView.findViewById(R.id.layout_smart_phone_assign);
            if (layoutSmartPhoneAssign == null) {
                missingId = "layoutSmartPhoneAssign";
                break missingId;
            }

            RecyclerView rvAssignType = rootView.findViewById(R.id.rv_assign_type);
            if (rvAssignType == null) {
                missingId = "rvAssignType";
                break missingId;
            }

            SwitchButton switchBtnOverflowClue = rootView.findViewById(R.id.switch_btn_overflow_clue);
            if (switchBtnOverflowClue == null) {
                missingId = "switchBtnOverflowClue";
                break missingId;
            }

            SwitchButton switchBtnSmartPhoneAssign = rootView.findViewById(R.id.switch_btn_smart_phone_assign);
            if (switchBtnSmartPhoneAssign == null) {
                missingId = "switchBtnSmartPhoneAssign";
                break missingId;
            }

            TextView tvAssignTypeTitle = rootView.findViewById(R.id.tv_assign_type_title);
            if (tvAssignTypeTitle == null) {
                missingId = "tvAssignTypeTitle";
                break missingId;
            }

            TextView tvEnterPoolMethodTitle = rootView.findViewById(R.id.tv_enter_pool_method_title);
            if (tvEnterPoolMethodTitle == null) {
                missingId = "tvEnterPoolMethodTitle";
                break missingId;
            }

            TextView tvOverflowClueSubtitle = rootView.findViewById(R.id.tv_overflow_clue_subtitle);
            if (tvOverflowClueSubtitle == null) {
                missingId = "tvOverflowClueSubtitle";
                break missingId;
            }

            TextView tvOverflowClueTitle = rootView.findViewById(R.id.tv_overflow_clue_title);
            if (tvOverflowClueTitle == null) {
                missingId = "tvOverflowClueTitle";
                break missingId;
            }

            TextView tvOverflowRangeSubtitle = rootView.findViewById(R.id.tv_overflow_range_subtitle);
            if (tvOverflowRangeSubtitle == null) {
                missingId = "tvOverflowRangeSubtitle";
                break missingId;
            }

            TextView tvOverflowRangeTitle = rootView.findViewById(R.id.tv_overflow_range_title);
            if (tvOverflowRangeTitle == null) {
                missingId = "tvOverflowRangeTitle";
                break missingId;
            }

            TextView tvRuleTimeSubtitle = rootView.findViewById(R.id.tv_rule_time_subtitle);
            if (tvRuleTimeSubtitle == null) {
                missingId = "tvRuleTimeSubtitle";
                break missingId;
            }

            TextView tvRuleTimeTitle = rootView.findViewById(R.id.tv_rule_time_title);
            if (tvRuleTimeTitle == null) {
                missingId = "tvRuleTimeTitle";
                break missingId;
            }

            TextView tvSmartPhoneAssignSubtitle = rootView.findViewById(R.id.tv_smart_phone_assign_subtitle);
            if (tvSmartPhoneAssignSubtitle == null) {
                missingId = "tvSmartPhoneAssignSubtitle";
                break missingId;
            }

            TextView tvSmartPhoneAssignTitle = rootView.findViewById(R.id.tv_smart_phone_assign_title);
            if (tvSmartPhoneAssignTitle == null) {
                missingId = "tvSmartPhoneAssignTitle";
                break missingId;
            }

            // Reached only when all twenty-four lookups returned views. The argument order must
            // match the constructor's parameter order. Many neighbouring parameters share a type,
            // so a swap would still compile and would store views in the wrong fields.
            return new ActivityClueAssignRuleBinding((NestedScrollView) rootView, bottomLine1,
                    bottomLine2, ivOverflowRangeArrow, ivRuleTimeArrow, layoutAssignType,
                    layoutEnterPoolList, layoutEnterPoolMethod, layoutOverflowClue,
                    layoutOverflowRange, layoutRuleTime, layoutSmartPhoneAssign, rvAssignType,
                    switchBtnOverflowClue, switchBtnSmartPhoneAssign, tvAssignTypeTitle,
                    tvEnterPoolMethodTitle, tvOverflowClueSubtitle, tvOverflowClueTitle,
                    tvOverflowRangeSubtitle, tvOverflowRangeTitle, tvRuleTimeSubtitle,
                    tvRuleTimeTitle, tvSmartPhoneAssignSubtitle, tvSmartPhoneAssignTitle);
        }
        // The message carries the name stored by the failing check, not the XML id. For example, a
        // missing tv_rule_time_title gives "Missing required view with ID: tvRuleTimeTitle".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
