/*
 * Holds typed references to the views of the dialog_bottom_container layout so callers reach them
 * as fields instead of looking each one up again. inflate builds the layout and hands its root to
 * bind. bind finds six child views by id and either returns a binding holding them or throws,
 * naming the first one it could not find. Both factory methods first offer their arguments to
 * PatchProxy with the shared patchRedirect, and return the proxy's result instead whenever it
 * reports support, so the lookup body runs only when no replacement applies.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class BottomContainerBinding {
    /**
     * Shared by inflate and bind; each passes it to PatchProxy.proxy, and a supported result ends
     * that method before any inflation or lookup happens.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Outermost view of the layout, exposed through getRootView; bind casts whatever root it
     * receives to FrameLayout, so a root of another type fails there with ClassCastException.
     */
    private final FrameLayout rootView;

    public final LinearLayout bottomContainer;

    public final View bottomLine;

    public final FrameLayout contentContainer;

    public final View topLine;

    public final TextView bottomButton;

    public final TextView titleView;

    private BottomContainerBinding(FrameLayout rootView, LinearLayout bottomContainer, View bottomLine, FrameLayout contentContainer, View topLine, TextView bottomButton, TextView titleView) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.bottomLine = bottomLine;
        this.contentContainer = contentContainer;
        this.topLine = topLine;
        this.bottomButton = bottomButton;
        this.titleView = titleView;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static BottomContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The boolean flag travels in the argument array as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3049);
        if (proxy.isSupported) {
            return (BottomContainerBinding) proxy.result;
        }
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without adding the view; the addView below attaches only when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_bottom_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomContainerBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3051);
        if (proxy.isSupported) {
            return (BottomContainerBinding) proxy.result;
        }
        // Set by whichever lookup returns null first; the checks run in a fixed order, so if both
        // bottom_line and tv_title are absent the message names bottomLine.
        String missingId;
        LinearLayout bottomContainer = rootView.findViewById(R.id.bottom_container);
        if (bottomContainer == null) {
            missingId = "bottomContainer";
        } else {
            View bottomLine = rootView.findViewById(R.id.bottom_line);
            if (bottomLine == null) {
                missingId = "bottomLine";
            } else {
                // inner container whose layout id is root_view
                FrameLayout contentContainer = rootView.findViewById(R.id.root_view);
                if (contentContainer == null) {
                    missingId = "rootView";
                } else {
                    View topLine = rootView.findViewById(R.id.top_line);
                    if (topLine == null) {
                        missingId = "topLine";
                    } else {
                        TextView bottomButton = rootView.findViewById(R.id.tv_bottom_btn);
                        if (bottomButton == null) {
                            missingId = "tvBottomBtn";
                        } else {
                            TextView titleView = rootView.findViewById(R.id.tv_title);
                            if (titleView == null) {
                                missingId = "tvTitle";
                            } else {
                                // Reached only after all six lookups returned non-null views.
                                return new BottomContainerBinding((FrameLayout) rootView, bottomContainer, bottomLine, contentContainer, topLine, bottomButton, titleView);
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup gets here; the message is the fixed prefix plus the name chosen
        // above, for example "Missing required view with ID: topLine".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
