/*
 * Binds the activity_notice_detail layout to a FrameLayout root plus five typed children,
 * including an error ViewStub, a progress bar, title and publish-time texts, and a BaseWebView.
 * inflate inflates the layout and delegates to bind. bind looks each child up in order and throws
 * on the first one absent. Each factory call is first routed through PatchProxy using
 * patchRedirect, and a supported proxy result is returned in place of the normal work.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.webview.BaseWebView;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class NoticeDetailBinding {
    /**
     * Consulted at the start of inflate and bind; a supported PatchProxy result replaces that
     * method's own return value.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final FrameLayout rootView;

    /**
     * Stored as the ViewStub itself; bind does not inflate it, so the field points to the stub as
     * found in the layout.
     */
    public final ViewStub errorView;

    public final ProgressBar progressBar;

    public final TextView publishTimeView;

    public final TextView titleView;

    /**
     * Looked up with the project's BaseWebView type, so the view with id webView must be that
     * class or a subclass for the assignment to succeed.
     */
    public final BaseWebView webView;

    private NoticeDetailBinding(FrameLayout rootView, ViewStub errorView, ProgressBar progressBar, TextView publishTimeView, TextView titleView, BaseWebView webView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.publishTimeView = publishTimeView;
        this.titleView = titleView;
        this.webView = webView;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static NoticeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3005);
        if (proxy.isSupported) {
            return (NoticeDetailBinding) proxy.result;
        }
        // The root is built detached, with parent used only for layout params, and is added by
        // hand when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NoticeDetailBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3006);
        if (proxy.isSupported) {
            return (NoticeDetailBinding) proxy.result;
        }
        // Names the first child that came back null; for example, a layout with no progress_bar
        // reports progressBar even if later views such as webView are also missing.
        String missingId;
        ViewStub viewStub = rootView.findViewById(R.id.error_view);
        if (viewStub == null) {
            missingId = "errorView";
        } else {
            ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
            if (progressBar == null) {
                missingId = "progressBar";
            } else {
                TextView tvPublishTime = rootView.findViewById(R.id.tv_publish_time);
                if (tvPublishTime == null) {
                    missingId = "tvPublishTime";
                } else {
                    TextView tvTitle = rootView.findViewById(R.id.tv_title);
                    if (tvTitle == null) {
                        missingId = "tvTitle";
                    } else {
                        BaseWebView webView = rootView.findViewById(R.id.webView);
                        if (webView == null) {
                            missingId = "webView";
                        } else {
                            // All five lookups succeeded; the root is cast to FrameLayout here, so
                            // another root type raises ClassCastException.
                            return new NoticeDetailBinding((FrameLayout) rootView, viewStub, progressBar, tvPublishTime, tvTitle, webView);
                        }
                    }
                }
            }
        }
        // The thrown message is the prefix followed by the name chosen above, for example "Missing
        // required view with ID: tvPublishTime".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
