/*
 * Binds layout view_work_table. bind finds a RecyclerView and three TextViews under a LinearLayout
 * root and keeps them in public final fields. It fails with a NullPointerException naming the
 * first id it cannot find. inflate creates the layout, attaches it to a parent when asked, and
 * calls bind. Both static methods first consult PatchProxy.proxy and return its result whenever it
 * reports isSupported.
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

public final class ViewWorkTableBinding {
    public static ChangeQuickRedirect patchRedirect;

    private final LinearLayout rootLayout;

    public final RecyclerView recyclerView;

    public final TextView tvHeader1;

    public final TextView tvHeader2;

    public final TextView tvHeader3;

    private ViewWorkTableBinding(LinearLayout rootLayout,
                                 RecyclerView recyclerView, TextView tvHeader1,
                                 TextView tvHeader2, TextView tvHeader3) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.tvHeader1 = tvHeader1;
        this.tvHeader2 = tvHeader2;
        this.tvHeader3 = tvHeader3;
    }

    /**
     * When attachToParent is true, parent must be non-null. The root is inflated with attachToRoot
     * false and then added explicitly, before bind runs.
     */
    public static ViewWorkTableBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, 3319);
        if (result.isSupported) {
            return (ViewWorkTableBinding) result.result;
        }
        View root = inflater.inflate(R.layout.view_work_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout holding all four ids, and the cast runs only after the
     * lookups succeed. A supported PatchProxy result skips all of this.
     */
    public static ViewWorkTableBinding bind(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3320);
        if (result.isSupported) {
            return (ViewWorkTableBinding) result.result;
        }
        String missingId;
        missingId:
        {
            // These ids are camelCase, so the failure names stored below match both the resource
            // ids and the field names.
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                missingId = "recyclerView";
                break missingId;
            }

            TextView tvHeader1 = rootView.findViewById(R.id.tvHeader1);
            if (tvHeader1 == null) {
                missingId = "tvHeader1";
                break missingId;
            }

            TextView tvHeader2 = rootView.findViewById(R.id.tvHeader2);
            if (tvHeader2 == null) {
                missingId = "tvHeader2";
                break missingId;
            }

            TextView tvHeader3 = rootView.findViewById(R.id.tvHeader3);
            if (tvHeader3 == null) {
                missingId = "tvHeader3";
                break missingId;
            }

            // Reached only when all four views were found, so every public field of the result is
            // non-null.
            return new ViewWorkTableBinding((LinearLayout) rootView, recyclerView, tvHeader1,
                    tvHeader2, tvHeader3);
        }
        // For example, a tree that lacks tvHeader2 but holds recyclerView and tvHeader1 produces
        // "Missing required view with ID: tvHeader2".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
