// Stand-in for the ByteDance common utility UI helpers.
package com.bytedance.common.utility;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

public class UIUtils {
    /** Passed for a size or margin that is to stay as it is. */
    public static final int LAYOUT_PARAMS_KEEP_OLD = -3;

    public static void displayToast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The icon has no place in a plain toast; the text is shown. */
    public static void displayToastWithIcon(Context context, int iconResId, String text) {
        if (context != null) {
            displayToast(context, text);
        }
    }

    public static void displayToastWithIcon(Context context, int iconResId, int textResId) {
        if (context != null) {
            displayToast(context, context.getString(textResId));
        }
    }

    public static float dip2Px(Context context, float dp) {
        if (context == null) {
            return dp;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        if (context == null) {
            return sp;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Sets the colour as background and keeps the view's padding, which a background may reset. */
    public static void setViewBackgroundWithPadding(View view, Resources res, int colorResId) {
        if (view != null && res != null) {
            setViewBackgroundWithPadding(view, new android.graphics.drawable.ColorDrawable(res.getColor(colorResId)));
        }
    }

    /** Sets the drawable as background and keeps the view's padding. */
    public static void setViewBackgroundWithPadding(View view, android.graphics.drawable.Drawable drawable) {
        if (view == null) {
            return;
        }
        int left = view.getPaddingLeft(), top = view.getPaddingTop();
        int right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }

    /** Sets the drawable as background and keeps the view's padding. */
    public static void setViewBackgroundWithPadding(View view, int drawableResId) {
        if (view != null) {
            setViewBackgroundWithPadding(view, drawableResId == 0 ? null : view.getContext().getDrawable(drawableResId));
        }
    }

    public static float px2dip(android.content.Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Width and height of LAYOUT_PARAMS_KEEP_OLD stay unchanged. */
    public static void updateLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        boolean changed = false;
        if (width != LAYOUT_PARAMS_KEEP_OLD && params.width != width) {
            params.width = width;
            changed = true;
        }
        if (height != LAYOUT_PARAMS_KEEP_OLD && params.height != height) {
            params.height = height;
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(params);
        }
    }

    /** Margins of LAYOUT_PARAMS_KEEP_OLD stay unchanged. */
    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != LAYOUT_PARAMS_KEEP_OLD) params.leftMargin = left;
        if (top != LAYOUT_PARAMS_KEEP_OLD) params.topMargin = top;
        if (right != LAYOUT_PARAMS_KEEP_OLD) params.rightMargin = right;
        if (bottom != LAYOUT_PARAMS_KEEP_OLD) params.bottomMargin = bottom;
        view.setLayoutParams(params);
    }

    /** The view's left/top offset inside the ancestor, or null when the ancestor does not hold it. */
    public static int[] getLocationInAncestor(View view, View ancestor) {
        if (view == null || ancestor == null) {
            return null;
        }
        int[] location = new int[2];
        View current = view;
        while (current != ancestor) {
            location[0] += current.getLeft() - current.getScrollX();
            location[1] += current.getTop() - current.getScrollY();
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return null;
            }
            current = (View) parent;
        }
        return location;
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
