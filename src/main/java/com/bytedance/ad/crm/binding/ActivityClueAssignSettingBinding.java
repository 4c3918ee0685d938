/*
 * Binds layout activity_clue_assign_setting. bind finds three required children under a
 * LinearLayout root and stores them in final fields. inflate creates that layout, adds it to a
 * parent when asked, and delegates to bind. Both static methods first consult PatchProxy.proxy
 * with patchRedirect, and return its result whenever it reports isSupported.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class ActivityClueAssignSettingBinding {
    public static ChangeQuickRedirect patchRedirect;

    private final LinearLayout rootLayout;

    public final LinearLayout layoutDistributeRule;

    public final RecyclerView recyclerView;

    public final TextView tvTopTips;

    private ActivityClueAssignSettingBinding(LinearLayout rootLayout,
                                             LinearLayout layoutDistributeRule,
                                             RecyclerView recyclerView,
                                             TextView tvTopTips) {
        this.rootLayout = rootLayout;
        this.layoutDistributeRule = layoutDistributeRule;
        this.recyclerView = recyclerView;
        this.tvTopTips = tvTopTips;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent must be non-null when attachToParent is true. The root is inflated with attachToRoot
     * false and then added through parent.addView.
     */
    public static ActivityClueAssignSettingBinding inflate(LayoutInflater inflater,
                                                           ViewGroup parent,
                                                           boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, 2976);
        if (result.isSupported) {
            return (ActivityClueAssignSettingBinding) result.result;
        }
        View root = inflater.inflate(R.layout.activity_clue_assign_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's LinearLayout root, and the cast runs only after the three
     * lookups succeed. The lookups stop at the first null, and that view's name is thrown in a
     * NullPointerException.
     */
    public static ActivityClueAssignSettingBinding bind(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 2974);
        if (result.isSupported) {
            return (ActivityClueAssignSettingBinding) result.result;
        }
        String missingId;
        missingId:
        {
            // Order matters for error reporting: if both layout_distribute_rule and tv_top_tips
            // are absent, only layoutDistributeRule is named.
            LinearLayout layoutDistributeRule = rootView.findViewById(R.id.layout_distribute_rule);
            if (layoutDistributeRule == null) {
                missingId = "layoutDistributeRule";
                break missingId;
            }

            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }

            TextView tvTopTips = rootView.findViewById(R.id.tv_top_tips);
            if (tvTopTips == null) {
                missingId = "tvTopTips";
                break missingId;
            }

            // Reached only when all three views were found, so no field of the binding is null.
            return new ActivityClueAssignSettingBinding((LinearLayout) rootView,
                    layoutDistributeRule, recyclerView, tvTopTips);
        }
        // For example, a tree holding the first two ids but lacking tv_top_tips yields "Missing
        // required view with ID: tvTopTips".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
