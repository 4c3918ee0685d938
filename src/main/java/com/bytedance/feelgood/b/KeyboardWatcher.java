/*
 * Fits an activity's root view above the soft keyboard. The constructor registers a global-layout
 * listener on the root view, so each layout pass runs adjustLayout. adjustLayout measures the
 * window's visible frame and sets the root's layout-params height either to that frame or back to
 * MATCH_PARENT, then requests layout. lastHeight records the frame height last acted on.
 */
package com.bytedance.feelgood.b;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardWatcher {
    private View rootView;
    private Window window;
    private int lastHeight;
    private final int statusBarHeight;
    private FrameLayout.LayoutParams layoutParams;

    public static void attach(View rootView, Window window) {
        new KeyboardWatcher(rootView, window);
    }

    /**
     * Requires rootView's context to be an Activity and its layout params to be
     * FrameLayout.LayoutParams; otherwise a cast throws ClassCastException.
     */
    private KeyboardWatcher(View rootView, final Window window) {
        statusBarHeight = KeyboardWatcher.getStatusBarHeight((Activity) rootView.getContext());
        this.rootView = rootView;
        this.window = window;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                KeyboardWatcher.this.adjustLayout();
            }
        });
        this.layoutParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
    }

    // Shrinks the root view to the visible frame while the soft keyboard covers more than a quarter of the screen
    private void adjustLayout() {
        if (this.rootView.getContext() instanceof Activity && this.window != null) {
            WindowManager.LayoutParams attributes = this.window.getAttributes();
            // Runs only when the window draws its system bar backgrounds.
            if (this.hasFlag(attributes.flags, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)) {
                int visibleFrameHeight = this.visibleFrameHeight();
                // lastHeight starts at 0, so the first pass with a non-empty frame always
                // proceeds; after that, an unchanged frame skips the relayout.
                if (visibleFrameHeight == this.lastHeight) {
                    return;
                }
                int height = this.rootView.getRootView().getHeight();
                int statusBarHeight = KeyboardWatcher.getStatusBarHeight(this.rootView.getContext());
                // Example: root height 2000 with a visible frame of 1200 leaves 800 covered, which
                // is above 2000/4 = 500, so height becomes 1200; a frame of 1900 leaves 100
                // covered and takes the else branch.
                if (height - visibleFrameHeight > height / 4) {
                    this.layoutParams.height = visibleFrameHeight;
                } else {
                    // Restores full height once the covered part shrinks.
                    this.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }

                this.rootView.requestLayout();
                this.lastHeight = visibleFrameHeight;
            }
        }

    }

    private int visibleFrameHeight() {
        Rect rect = new Rect();
        this.rootView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Looks up the platform status_bar_height dimension and returns its pixel size, or 0 when the
     * id is missing or lookup throws NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int dp = context.getResources().getDimensionPixelSize(resourceId);
                int statusBarPx = Resources.getSystem().getDimensionPixelSize(resourceId);
                // The system-resource size wins when it is at least the context-resource size;
                // otherwise the context size is scaled by system density over context density and
                // rounded half away from zero, e.g. 72 * 2.75 / 3 = 66.0 gives 66.
                if (statusBarPx >= dp) {
                    return statusBarPx;
                } else {
                    float density = context.getResources().getDisplayMetrics().density;
                    float statusBarPtOrDp = dp * Resources.getSystem().getDisplayMetrics().density / density;
                    return (int) (statusBarPtOrDp >= 0.0F ? statusBarPtOrDp + 0.5F : statusBarPtOrDp - 0.5F);
                }
            }
        } catch (Resources.NotFoundException e) {
            ;
        }
        return 0;
    }

    /**
     * True only when every bit of flag is set in flags.
     */
    private boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
