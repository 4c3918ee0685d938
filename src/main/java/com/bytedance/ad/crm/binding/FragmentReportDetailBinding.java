/*
 * Binds layout fragment_report_detail, whose NestedScrollView root must contain a LinearLayout
 * with id ll_layout. inflate creates the view tree, attaches it to a parent when asked, and passes
 * it to bind. bind looks up that child and throws a NullPointerException naming llLayout when it
 * is absent. Both factory methods defer to PatchProxy.proxy first, and return its result whenever
 * it reports isSupported.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class FragmentReportDetailBinding {
    public static ChangeQuickRedirect patchRedirect;

    private final NestedScrollView rootView;

    public final LinearLayout llLayout;

    private FragmentReportDetailBinding(NestedScrollView rootView,
                                        LinearLayout llLayout) {
        this.rootView = rootView;
        this.llLayout = llLayout;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must not be null. The root is inflated detached and then
     * added, before bind checks it.
     */
    public static FragmentReportDetailBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, 3122);
        if (result.isSupported) {
            return (FragmentReportDetailBinding) result.result;
        }
        View root = inflater.inflate(R.layout.fragment_report_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReportDetailBinding bind(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3121);
        if (result.isSupported) {
            return (FragmentReportDetailBinding) result.result;
        }
        String missingId;
        missingId:
        {
            // A view under ll_layout that is not a LinearLayout fails here with
            // ClassCastException, not with the missing-view message.
            LinearLayout llLayout = rootView.findViewById(R.id.ll_layout);
            if (llLayout == null) {
                missingId = "llLayout";
                break missingId;
            }

            // The root cast happens after the lookup, so a root that is not a NestedScrollView
            // fails with a ClassCastException even when ll_layout exists.
            return new FragmentReportDetailBinding((NestedScrollView) rootView, llLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
