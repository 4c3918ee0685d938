/*
 * Wraps a FrameLayout-rooted loading layout, exposing an inner container and a Lottie animation
 * view. inflate creates the tree, optionally appends it to the parent, and passes the root to
 * bind. bind checks both children in order and either builds the holder or throws naming the
 * absent one. PatchProxy is consulted first in each method and can supply the result instead.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class LoadingDialogBinding {
    private final FrameLayout rootView;

    /**
     * Bound to the view with id lottieAnimationView.
     */
    public static ChangeQuickRedirect patchRedirect;public final LottieAnimationView animationView;

    public final FrameLayout loadingContainer;

    
    private LoadingDialogBinding(FrameLayout rootView, FrameLayout loadingContainer,
                                 LottieAnimationView animationView) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
        this.animationView = animationView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    
    public static LoadingDialogBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as a Byte, 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3067);
        if (proxy.isSupported) {
            return (LoadingDialogBinding) proxy.result;
        }
        
            // The returned root is unattached, so attaching it afterwards needs a non-null parent,
            // or addView throws.
            View root = inflater.inflate(R.layout.dialog_loading, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    

    
    public static LoadingDialogBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3068);
        if (proxy.isSupported) {
            return (LoadingDialogBinding) proxy.result;
        }
        String missingName;
        // The container is checked first. If it is missing, the animation view is never looked up.
        missingId: {
            FrameLayout loading_container = rootView.findViewById(R.id.loading_container);
            if (loading_container == null) {
                missingName = "loadingContainer";
                break missingId;
            }

            LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottieAnimationView);
            if (lottieAnimationView == null) {
                missingName = "lottieAnimationView";
                break missingId;
            }

            // Constructor order is container then animation. The root must be a FrameLayout, or
            // the cast throws.
            return new LoadingDialogBinding((FrameLayout) rootView,
                    loading_container, lottieAnimationView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
