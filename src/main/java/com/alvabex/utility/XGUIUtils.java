/*
 * Static helpers for Android views and screens: dp-to-pixel conversion, margin and padding
 * updates, cutout-screen detection, hiding scroll edge glow, locating a view inside an ancestor,
 * screen size and rotation queries, colour blending, deferring work to the pre-draw pass, and
 * finding the Activity behind a Context or View. Cutout detection runs several independent device
 * probes, and its result feeds the two adapterConcaveFullScreen methods, which change the side
 * margins. Three static fields (mScreenType, sSamsungPunchHoleScreenState, sRealSize) hold results
 * from the first call and are never reset. These caches are plain fields with no synchronization.
 * Most reflective helpers catch Throwable and fall back to a no-op or false, so the default
 * platform behaviour stays in place when a hidden member is missing.
 */
package com.alvabex.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.reflect.Reflect;
import com.alvabex.utility.view.FixedTouchDelegate;
import com.alvabex.utility.view.TransparentEdgeEffect;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds only static members; its instance state is the three lazily filled caches declared below.
 */
public class XGUIUtils {

    /**
     * 屏幕类型
     */
    private static final int NORMAL_SCREEN = 0;
    /**
     * Value stored in mScreenType once any probe reports a cutout; NORMAL_SCREEN is stored
     * otherwise.
     */
    private static final int CONCAVE_SCREEN = 1;
    /**
     * Sentinel for updatePadding meaning "leave this side as it is". Because it is an ordinary
     * int, a padding of exactly -3 px cannot be requested through that method.
     */
    public static final int KEEP = -3;
    /**
     * -1 means not yet probed. isConcaveScreen fills it on the first call and never clears it, so
     * every later call returns the first result, whatever context it receives.
     */
    private static int mScreenType = -1;

    /**
     * 设置margin，参数单位是dp
     *
     * @param view   view
     * @param left   left
     * @param top    top
     * @param right  right
     * @param bottom bottom
     */
    public static void updateMarginDp(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // Read before the dp values are converted; the same params object is modified in place and
        // handed back below.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each side is converted separately, e.g. 10 dp at density 2.75 becomes (int)(27.5 + 0.5)
        // = 28 px.
        left = dp2Px(context, left);
        top = dp2Px(context, top);
        right = dp2Px(context, right);
        bottom = dp2Px(context, bottom);
        // Margins are written only for MarginLayoutParams; other params are passed back unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(left, top, right, bottom);
        }
        // Called even when no margin changed, so a layout pass is still requested.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置padding，left=-3代表不变
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void updatePadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        int oldLeft = view.getPaddingLeft();
        int oldTop = view.getPaddingTop();
        int oldRight = view.getPaddingRight();
        int oldBottom = view.getPaddingBottom();

        // Each side equal to KEEP takes its current padding. For example, updatePadding(v, KEEP,
        // 8, KEEP, KEEP) with an old padding of (4, 0, 4, 0) gives (4, 8, 4, 0).
        if (left == KEEP) {
            left = oldLeft;
        }
        if (top == KEEP) {
            top = oldTop;
        }
        if (right == KEEP) {
            right = oldRight;
        }
        if (bottom == KEEP) {
            bottom = oldBottom;
        }

        // setPadding is skipped when nothing differs, which avoids a needless layout request.
        if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 根据手机分辨率从dp转成px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2Px(Context context, float dpValue) {
        // Uses the density of the context's resources, so a Context with overridden configuration
        // converts with its own density.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 15 dp at
        // density 1.5 gives 22.5 + 0.5 = 23. Negative values truncate toward zero: -10 dp at 2.75
        // gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断是否异形屏（刘海屏、挖孔屏）
     *
     * @param context
     * @return
     */
    @SuppressWarnings("all")
    public static boolean isConcaveScreen(Context context) {
        // The probes run only on the first call; the outcome is cached in mScreenType.
        if (mScreenType == -1) {
            String model = null;
            try {
                model = Build.MODEL;
            } catch (Exception ignored) {
            }
            // A null model becomes empty so the literal model comparison below gets a non-null
            // value.
            model = model == null ? "" : model;
            // Short-circuit OR stops at the first probe that reports a cutout. One device is
            // matched by its literal model string rather than by a system query. The last probe
            // keeps its own separate cache.
            boolean result =
                    isOppoHaveBangs(context) || isVivoConcaveScreen() || isHuaweiNotchScreen()
                            || "ONEPLUS A6000".equalsIgnoreCase(model) || isXiaomiConcaveScreen()
                            || isSamsungPunchHoleScreen(context);
            // Cached here even if every probe failed with an exception, so a failed probe is never
            // retried.
            mScreenType = result ? CONCAVE_SCREEN : NORMAL_SCREEN;
        }
        return mScreenType == CONCAVE_SCREEN;
    }

    /**
     * 自动兼容异形屏，全屏时左右margin设置为状态栏高度
     * 这个方法会改margin
     *
     * @param targetView
     * @param isFullScreen 是否是全屏
     */
    public static void adapterConcaveFullScreen(View targetView, boolean isFullScreen) {
        // On devices without a cutout the margins are left untouched.
        if (targetView == null || !XGUIUtils.isConcaveScreen(targetView.getContext())) {
            return;
        }
        // The status bar height is reused as the side inset that keeps content clear of the cutout
        // in full screen.
        int statusBarHeight = UIUtils.getStatusBarHeight(targetView.getContext());
        if (isFullScreen) {
            // Only left and right change.
            UIUtils.updateLayoutMargin(targetView, statusBarHeight, UIUtils.LAYOUT_PARAMS_KEEP_OLD, statusBarHeight, UIUtils.LAYOUT_PARAMS_KEEP_OLD);
        } else {
            // Leaving full screen zeroes the left and right margins, so any side margins set
            // elsewhere are overwritten.
            UIUtils.updateLayoutMargin(targetView, 0, UIUtils.LAYOUT_PARAMS_KEEP_OLD, 0, UIUtils.LAYOUT_PARAMS_KEEP_OLD);
        }
    }

    /**
     * 自动兼容异形屏，全屏时显示的宽高比是16:9
     *
     * @param targetView
     * @param isFullScreen 是否是全屏
     */
    public static void adapterConcaveFullScreen2(View targetView, boolean isFullScreen) {
        // Same guard as adapterConcaveFullScreen: only cutout devices get new margins.
        if (targetView == null || !XGUIUtils.isConcaveScreen(targetView.getContext())) {
            return;
        }
        if (isFullScreen) {
            int height = getScreenRealHeight(targetView.getContext());
            int width = getScreenRealWidth(targetView.getContext());

            // Swaps the sides so width is the long one whatever the current orientation.
            if (height > width) {
                int temp = height;
                height = width;
                width = temp;
            }

            // Margin per side that centres a 16:9 area on the long axis. For 2340 × 1080, 1080 ×
            // 16 / 9 = 1920, and (2340 − 1920) / 2 = 210 px per side. The multiplication runs
            // before the integer division.
            int size = (width - height * 16 / 9) / 2;
            // Screens narrower than 16:9 give a negative result, e.g. 1920 × 1200 gives (1920 −
            // 2133) / 2 < 0. The result is clamped to 0.
            size = size < 0 ? 0 : size;
            UIUtils.updateLayoutMargin(targetView, size, UIUtils.LAYOUT_PARAMS_KEEP_OLD, size, UIUtils.LAYOUT_PARAMS_KEEP_OLD);
        } else {
            // Leaving full screen zeroes the left and right margins, as in
            // adapterConcaveFullScreen.
            UIUtils.updateLayoutMargin(targetView, 0, UIUtils.LAYOUT_PARAMS_KEEP_OLD, 0, UIUtils.LAYOUT_PARAMS_KEEP_OLD);
        }
    }

    /**
     * 判断小米刘海屏手机
     *
     * @return
     */
    @SuppressWarnings("all")
    public static boolean isXiaomiConcaveScreen() {
        // Reads an integer system property through the hidden SystemProperties class, with a
        // default of 0. The result is true only when the value is exactly 1. Any reflection or
        // cast failure yields false.
        try {
            final Class clazz = Class.forName("android.os.SystemProperties");
            if (clazz == null) {
                return false;
            }
            final Method methodGet = clazz.getDeclaredMethod("getInt", String.class, int.class);
            return methodGet != null && (Integer) methodGet.invoke(clazz, "ro.miui.notch", 0) == 1;
        } catch (Throwable ignore) {
        }
        return false;
    }


    /**
     * 判断Oppo刘海屏手机
     *
     * @return
     */
    @SuppressWarnings("all")
    private static boolean isOppoHaveBangs(Context context) {
        // The brand is lowercased so the comparison ignores case.
        boolean ret = false;
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            brand = brand.toLowerCase();
        }
        // The package-manager feature query runs only for the matching brand. A null context gives
        // false.
        if (context != null && TextUtils.equals("oppo", brand)) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                boolean notch = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                if (notch) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * 判断VIVO刘海屏手机
     *
     * @return
     */
    @SuppressWarnings("all")
    private static boolean isVivoConcaveScreen() {
        // Calls a static method on a vendor class found by name, passing a fixed flag, and returns
        // its boolean result.
        try {
            Class<?> ftFeature = Class.forName("android.util.FtFeature");
            if (ftFeature == null) {
                return false;
            }
            Method isFeatureSupport = ftFeature.getDeclaredMethod("isFeatureSupport", int.class);
            if (isFeatureSupport == null) {
                return false;
            }
            // If the call returns null, unboxing throws, and the catch below turns that into
            // false.
            return (boolean) isFeatureSupport.invoke(ftFeature, 0x20);
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 判断华为刘海屏手机
     *
     * @return
     */
    @SuppressWarnings("all")
    public static boolean isHuaweiNotchScreen() {
        // Invokes a static no-argument method on a vendor class. The class object passed as
        // receiver is ignored for static methods. Any missing class or method gives false.
        boolean ret = false;
        try {
            Class<?> hwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            if (hwNotchSizeUtil == null) {
                return false;
            }
            Method hasNotchInScreen = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (null != hasNotchInScreen) {
                ret = (boolean) hasNotchInScreen.invoke(hwNotchSizeUtil);
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 判断是否是三星挖孔屏手机，根据系统是否配置了 display cutout
     *
     * @param context
     * @return
     */
    private static int sSamsungPunchHoleScreenState = -1;

    /**
     * Despite the vendor in its name, the check reads a framework resource, so any device whose
     * framework defines a non-empty cutout spec passes.
     */
    public static boolean isSamsungPunchHoleScreen(Context context) {
        if (sSamsungPunchHoleScreenState == -1) {
            int state = 0;
            try {
                String KEY_DISPLAY_CUTOUT = "config_mainBuiltInDisplayCutout";
                Resources res = context.getResources();
                // getIdentifier returns 0 when the framework has no such string; spec then stays
                // null and the state stays 0.
                int resId = res.getIdentifier(KEY_DISPLAY_CUTOUT, "string", "android");
                String spec = null;
                if (resId > 0) {
                    spec = res.getString(resId);
                }
                boolean hasDisplayCutout = spec != null && !TextUtils.isEmpty(spec);
                if (hasDisplayCutout) {
                    state = 1;
                }
            } catch (Throwable e) {
                Logger.d("XGUIUtils", "Can not update hasDisplayCutout. " + e.toString());
            }
            sSamsungPunchHoleScreenState = state;
        }
        return sSamsungPunchHoleScreenState >= 1;
    }


    // edge
    public static void setRecyclerViewEdgeTransparent(final RecyclerView recyclerView, int edge) {
        if (recyclerView == null) {
            return;
        }

        if ((edge & Gravity.TOP) == Gravity.TOP) {
            setRecyclerViewEdgeTransparentInternal(recyclerView, "mTopGlow", "ensureTopGlow", true);
        }
        if ((edge & Gravity.BOTTOM) == Gravity.BOTTOM) {
            setRecyclerViewEdgeTransparentInternal(recyclerView, "mBottomGlow", "ensureBottomGlow", true);
        }
        if ((edge & Gravity.LEFT) == Gravity.LEFT) {
            setRecyclerViewEdgeTransparentInternal(recyclerView, "mLeftGlow", "ensureLeftGlow", true);
        }
        if ((edge & Gravity.RIGHT) == Gravity.RIGHT) {
            setRecyclerViewEdgeTransparentInternal(recyclerView, "mRightGlow", "ensureRightGlow", true);
        }
    }

    /**
     * Calls RecyclerView's private ensure method for the side, then overwrites the private glow
     * field with a TransparentEdgeEffect. Any missing member or access error is swallowed, and the
     * default glow stays.
     */
    static void setRecyclerViewEdgeTransparentInternal(final RecyclerView recyclerView, final String fieldName,
                                                       final String methodName, final boolean addLayoutListener) {
        if (TextUtils.isEmpty(fieldName) || recyclerView == null) {
            return;
        }

        try {
            // init before modify
            Method method = RecyclerView.class.getDeclaredMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(recyclerView);
            }

            Field field = RecyclerView.class.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                field.set(recyclerView, new TransparentEdgeEffect(recyclerView.getContext()));
            }

            // re-apply when the size changes
            if (addLayoutListener) {
                // The one-element-per-axis array records the size at registration (0 × 0 if the
                // view is not laid out yet). The listener updates it, so it reacts only to real
                // size changes and not to every layout pass.
                final int[] sizeArray = new int[]{recyclerView.getWidth(), recyclerView.getHeight()};
                final WeakReference<RecyclerView> viewRef = new WeakReference<>(recyclerView);
                recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int width = view.getWidth();
                        int height = view.getHeight();
                        if (width != sizeArray[0] || height != sizeArray[1]) {
                            sizeArray[0] = width;
                            sizeArray[1] = height;
                            // Posted rather than run inline, so the field is replaced after the
                            // current layout finishes.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Passes false so the reapplication does not register a
                                    // further listener. If the view has been collected, get()
                                    // returns null and the internal method returns immediately.
                                    setRecyclerViewEdgeTransparentInternal(viewRef.get(), fieldName, methodName, false);
                                }
                            });
                        }
                    }
                });
            }

        } catch (Throwable ignore) {
        }
    }


    /**
     * 获取view的topMargin
     */
    public static int getTopMargin(View view) {
        // Returns 0 both for a real zero margin and when the view is null or has no margin params;
        // callers cannot tell these apart.
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }

        return 0;
    }

    /**
     * 获取view的bottomMargin
     */
    public static int getBottomMargin(View view) {

        // Same zero fallback as getTopMargin.
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }

        return 0;
    }

    // position
    public static int getTop(View grandPa, View son) {
        // These four return the given edge of son in grandPa's coordinate space, taking every
        // intermediate scroll into account.
        return getPositionInternal(Gravity.TOP, grandPa, son);
    }

    public static int getLeft(View grandPa, View son) {
        return getPositionInternal(Gravity.LEFT, grandPa, son);
    }

    public static int getRight(View grandPa, View son) {
        return getPositionInternal(Gravity.RIGHT, grandPa, son);
    }

    public static int getBottom(View grandPa, View son) {
        return getPositionInternal(Gravity.BOTTOM, grandPa, son);
    }

    /**
     * Walks from son up to grandPa, adding each view's left or top and subtracting its own scroll,
     * but not grandPa's. Right and bottom start from son's width or height. Example: son at left
     * 10 inside P at left 20 (P scrolled by 5) inside grandPa gives 0 + 10, then 10 − 5 + 20 = 25.
     */
    private static int getPositionInternal(int edge, View grandPa, View son) {
        if (grandPa != null && son != null) {
            ViewParent vp = null;
            int _position = 0;
            switch (edge) {
                case Gravity.RIGHT:
                    _position += son.getWidth();
                    break;
                case Gravity.BOTTOM:
                    _position += son.getHeight();
                    break;
                default:
                    break;
            }
            // vp starts as null, so son's own offset is always applied before the first comparison
            // with grandPa.
            while (vp != grandPa) {
                switch (edge) {
                    case Gravity.LEFT:
                    case Gravity.RIGHT:
                        _position = _position - son.getScrollX() + son.getLeft();
                        break;
                    case Gravity.TOP:
                    case Gravity.BOTTOM:
                        _position = _position - son.getScrollY() + son.getTop();
                        break;
                    default:
                        break;
                }

                vp = son.getParent();
                if (!(vp instanceof View)) {
                    // Reaching a non-View parent means grandPa is not an ancestor, and 0 is
                    // returned. Passing the same view as both arguments walks to the root and also
                    // returns 0.
                    return 0;
                }
                son = (View) vp;
            }
            return _position;
        } else {
            return 0;
        }
    }

    /**
     * Fills position[0] and position[1] with son's left and top in grandPa's coordinates, using
     * the same walk as getPositionInternal. An array shorter than two throws
     * IllegalArgumentException, and null views leave both entries 0.
     */
    public static void getPosition(int[] position, View grandPa, View son) {
        if (position != null && position.length >= 2) {
            position[1] = 0;
            position[0] = 0;
            if (son != null && grandPa != null) {
                ViewParent vp = null;

                do {
                    if (vp == grandPa) {
                        break;
                    }

                    position[0] -= son.getScrollX();
                    position[0] += son.getLeft();
                    position[1] -= son.getScrollY();
                    position[1] += son.getTop();
                    vp = son.getParent();
                } while (vp instanceof View && (son = (View) vp) != null);

                // The loop can only exit with a View in vp through the break at grandPa. Any other
                // exit means grandPa was not found, so the partial sums are discarded.
                if (!(vp instanceof View)) {
                    position[1] = 0;
                    position[0] = 0;
                }
            }
        } else {
            throw new IllegalArgumentException("location must be an array of " + "two integers");
        }
    }

    /**
     * son是否是grandPa的子孙view
     *
     * @param grandPa
     * @param son
     * @return true 表示son在grandPa的view树下
     */
    public static boolean isChildView(View grandPa, View son) {
        // vp is null on the first pass, so a view is never reported as its own child:
        // isChildView(v, v) is false. The walk stops at the first non-View parent.
        if (grandPa != null && son != null) {
            View rootView = son.getRootView();
            ViewParent vp = null;

            do {
                if (vp == grandPa) {
                    return true;
                }

                vp = son.getParent();
            } while (vp instanceof View && (son = (View) vp) != null);

        }
        return false;
    }

    /**
     * 设置背景alpha值
     *
     * @param v     view
     * @param alpha 255等价于100%, 0等价于0%
     */
    public static void setBackgroundAlpha(View v, int alpha) {
        // alpha is applied to the existing background drawable. A view with no background is left
        // as it is.
        if (v == null) {
            return;
        }
        Drawable drawable = v.getBackground();
        if (drawable == null) {
            return;
        }
        drawable.setAlpha(alpha);
    }

    /**
     * Returns the view that now sits in the tree: newView on success, otherwise oldView,
     * unchanged. newView takes oldView's index, id and layout params. newView must not already
     * have a parent, or ViewGroup.addView throws IllegalStateException.
     */
    public static View replaceView(View oldView, View newView) {
        if (oldView == null || newView == null || oldView == newView) {
            return oldView;
        }
        ViewParent oldParent = oldView.getParent();
        if (!(oldParent instanceof ViewGroup)) {
            return oldView;
        }
        ViewGroup parent = (ViewGroup) oldParent;
        int index = parent.indexOfChild(oldView);
        if (index < 0) {
            return oldView;
        }
        int id = oldView.getId();
        if (id != View.NO_ID) {
            newView.setId(id);
        }
        ViewGroup.LayoutParams params = oldView.getLayoutParams();
        // Removing first and then inserting at the saved index keeps the sibling order exactly as
        // before.
        parent.removeView(oldView);
        parent.addView(newView, index, params);
        oldView = newView;
        return oldView;
    }

    /**
     * Changes the cursor's drawable of the text view.
     *
     * @param textView textview
     * @param resid    drawable res,
     * @return true if set succeed,
     */
    public static boolean changeEditTextCursorDrawable(TextView textView, @DrawableRes int resid) {
        // Returns false for a null view or resource 0 without touching anything.
        if (textView == null || resid == 0) {
            return false;
        }
        try {
            // Loaded first so a missing resource throws before any private field is changed.
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resid);
            // Set before the cursor drawable array is reached; if a later step fails, this field
            // keeps the new id even though the method returns false.
            Reflect.on(textView).set("mCursorDrawableRes", resid);
            Object editor = null;
            Class<?> editorClass = null;
            // Below API 16 the cursor fields are looked up on the TextView itself; from API 16
            // they are on the object in its private mEditor field.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                editor = textView;
                editorClass = TextView.class;
            } else {
                Field field = TextView.class.getDeclaredField("mEditor");
                field.setAccessible(true);
                editor = field.get(textView);
                editorClass = editor.getClass();
            }
            final Field cursorDrawableField = editorClass.getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            // Both slots of the cursor drawable array receive the same drawable instance.
            cursorDrawableField.set(editor, new Drawable[]{drawable, drawable});
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 获取view的图片或背景图
     */
    public static Bitmap getBitmap(View v) {
        // Prefers an ImageView's content drawable and falls back to the background. Only a
        // non-recycled BitmapDrawable yields a result; the returned Bitmap is the drawable's own
        // instance.
        if (v == null) {
            return null;
        }
        Drawable d = null;
        if (v instanceof ImageView) {
            Drawable imageDrawable = ((ImageView) v).getDrawable();
            if (imageDrawable != null) {
                d = imageDrawable;
            }
        }
        if (d == null) {
            d = v.getBackground();
        }
        if (d instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * 检查view是否处于parent的最上面层(最后一个子view)
     */
    public static boolean isFront(View child) {
        // The last child index draws on top in the default drawing order, which is what this
        // compares against.
        if (child == null) {
            return false;
        }
        if (child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            return parent.indexOfChild(child) == (parent.getChildCount() - 1);
        }
        return false;
    }

    /**
     * 设置view为最上层
     */
    public static void bringToFront(View child) {
        // Skips bringToFront when the child is already last, which avoids the relayout that call
        // triggers.
        if (child == null) {
            return;
        }
        if (isFront(child)) {
            return;
        }
        child.bringToFront();
    }


    /**
     * height is used for both intrinsic height and width so the divider works in either
     * orientation. type takes LinearLayout's SHOW_DIVIDER_* flags.
     */
    public static void addLinearLayoutDivider(LinearLayout linearLayout, @ColorRes int resId, int height, int type) {
        if (linearLayout == null) {
            return;
        }
        PaintDrawable drawable = new PaintDrawable(linearLayout.getResources().getColor(resId));
        drawable.setIntrinsicHeight(height);
        drawable.setIntrinsicWidth(height);
        linearLayout.setDividerDrawable(drawable);
        linearLayout.setShowDividers(type);
    }

    /**
     * Replaces any touch listener already on the view. Returning false leaves the event to the
     * view's own click and press handling.
     */
    public static void setOnTouchBackground(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        // Dims to 60% opacity while pressed; only up and cancel restore full
                        // opacity.
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP://松开
                        //监听到松开或者移动到控件之外会执行的动作
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }

    // edge

    public static void setListViewEdgeTransparent(final AbsListView view, int edge) {
        // Only the top and bottom bits of the Gravity mask are honoured; left and right are
        // ignored.
        if (view == null) {
            return;
        }

        if ((edge & Gravity.TOP) == Gravity.TOP) {
            setListViewEdgeTransparentInternal(view, "mEdgeGlowTop");
        }

        if ((edge & Gravity.BOTTOM) == Gravity.BOTTOM) {
            setListViewEdgeTransparentInternal(view, "mEdgeGlowBottom");
        }
    }

    /**
     * Uses the same field names and helper as the list variant.
     */
    public static void setScrollViewEdgeTransparent(final ScrollView view, int edge) {
        if (view == null) {
            return;
        }

        if ((edge & Gravity.TOP) == Gravity.TOP) {
            setListViewEdgeTransparentInternal(view, "mEdgeGlowTop");
        }

        if ((edge & Gravity.BOTTOM) == Gravity.BOTTOM) {
            setListViewEdgeTransparentInternal(view, "mEdgeGlowBottom");
        }
    }

    /**
     * Below Lollipop, reaches into the existing edge effect and swaps its glow and edge drawables
     * for fully transparent ColorDrawables. From Lollipop, replaces the whole EdgeEffect, but only
     * when one already exists, so a view with none is not given one. All errors are swallowed.
     */
    private static void setListViewEdgeTransparentInternal(final View view, final String fieldName) {
        if (TextUtils.isEmpty(fieldName)) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Field mEdgeGlowTop = Class.forName(AbsListView.class.getName()).getDeclaredField(fieldName);
                mEdgeGlowTop.setAccessible(true);
                Object obj_edge = mEdgeGlowTop.get(view);
                Class<?> obj_edge_class = Class.forName(obj_edge.getClass().getName());
                Field mGlow = obj_edge_class.getDeclaredField("mGlow");
                mGlow.setAccessible(true);
                mGlow.set(obj_edge, new ColorDrawable(0));
                mGlow = obj_edge_class.getDeclaredField("mEdge");
                mGlow.setAccessible(true);
                mGlow.set(obj_edge, new ColorDrawable(0));
            } else {
                Reflect reflect = Reflect.on(view);
                if (reflect.get(fieldName, EdgeEffect.class) != null) {
                    reflect.set(fieldName, new TransparentEdgeEffect(view.getContext()));
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * rules are read as (verb, subject) pairs. For example, (RelativeLayout.BELOW, idA,
     * RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE) makes two addRule calls. An empty or
     * odd-length list is ignored entirely, as are views whose params are not RelativeLayout
     * params.
     */
    public static void addRuleForRelativeLayoutChild(View view, int... rules) {
        if (view == null) {
            return;
        }
        if (rules == null || rules.length <= 0 || rules.length % 2 != 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
        for (int i = 0; i + 1 < rules.length; i = i + 2) {
            relativeParams.addRule(rules[i], rules[i + 1]);
        }
        view.setLayoutParams(relativeParams);
    }

    /**
     * 获取竖屏方向的屏幕宽度
     */
    public static int getScreenPortraitWidth(Context context) {
        // In landscape the current screen height is returned, since it is the side that is the
        // width in portrait. Undefined or square orientations are treated as portrait.
        if (context == null) {
            return 0;
        }
        Configuration configuration = context.getResources().getConfiguration();

        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return UIUtils.getScreenHeight(context);
            } else {
                return UIUtils.getScreenWidth(context);
            }
        }
        return UIUtils.getScreenWidth(context);
    }

    /**
     * 获取竖屏方向的屏幕高度
     */
    public static int getScreenPortraitHeight(Context context) {
        // Mirror of getScreenPortraitWidth: landscape returns the current width.
        if (context == null) {
            return 0;
        }
        Configuration configuration = context.getResources().getConfiguration();

        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return UIUtils.getScreenWidth(context);
            } else {
                return UIUtils.getScreenHeight(context);
            }
        }
        return UIUtils.getScreenHeight(context);
    }

    /**
     * 如果配置横屏获取屏幕最小边，竖屏获取最大边
     *
     * @param context
     * @return
     */
    public static int getScreenRealPortraitHeight(Context context) {
        // getScreenRealWidth already returns the shorter side and getScreenRealHeight the longer.
        // On a 2340 × 1080 screen, landscape gives 1080 and every other orientation gives 2340.
        if (context == null) {
            return 0;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return getScreenRealWidth(context);
            } else {
                return getScreenRealHeight(context);
            }
        }
        return getScreenRealHeight(context);
    }

    /**
     * 获取屏幕真实尺寸中较大的一边
     */
    public static int getScreenRealHeight(Context context) {
        // Returns the longer side, so the result does not depend on orientation.
        if (context == null) {
            return 0;
        }

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = safeCastActivity(context);
        // Real metrics come from the Activity's display, which needs API 17 and a Context that
        // resolves to an Activity. Otherwise the resources' display metrics are used, and these
        // can be smaller than the physical screen.
        if (Build.VERSION.SDK_INT >= 17 && activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return dm != null ? Math.max(dm.heightPixels, dm.widthPixels) : 0;
    }

    /**
     * 获取屏幕真实尺寸中较小的一边
     */
    public static int getScreenRealWidth(Context context) {
        // Same source selection as getScreenRealHeight, but returns the shorter side.
        if (context == null) {
            return 0;
        }

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = safeCastActivity(context);
        if (Build.VERSION.SDK_INT >= 17 && activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return dm != null ? Math.min(dm.widthPixels, dm.heightPixels) : 0;
    }

    /**
     * 获取真实的 高
     */
    private static Point sRealSize;

    public static int getRealScreenHeight(Context context) {
        Point point = getRealDisplaySize(context);
        // The longer side of the cached real size, independent of the orientation at the time of
        // caching.
        return Math.max(point.x, point.y);
    }

    @SuppressLint("NewApi")
    private static Point getRealDisplaySize(Context context) {
        // Every call after the first returns the cached Point object itself, not a copy.
        if (sRealSize != null) {
            return sRealSize;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        sRealSize = new Point();

        // From API 17, getRealSize is public. Older versions try the hidden method through
        // reflection and fall back to getSize when that leaves a non-positive dimension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(sRealSize);
        } else {
            try {
                Method getRealSizeMethod = Display.class.getDeclaredMethod("getRealSize", Point.class);
                getRealSizeMethod.setAccessible(true);
                getRealSizeMethod.invoke(display, sRealSize);
            } catch (Throwable ignore) {
            }

            if (sRealSize.x <= 0 || sRealSize.y <= 0) {
                display.getSize(sRealSize);
            }
        }

        return sRealSize;
    }

    /**
     * 是否是横屏
     */
    public static boolean isLandscapeOrientation(Context context) {
        // Only ORIENTATION_LANDSCAPE counts; a null context or an undefined orientation gives
        // false.
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 如果当前view是enable的，就设置成visibility，否则就设置成gone
     *
     * @param visibility
     */
    public static void setViewVisibilityWithEnableStatus(View view, int visibility) {
        if (view == null) {
            return;
        }
        // A disabled view is always made GONE, whatever visibility is requested.
        UIUtils.setViewVisibility(view, view.isEnabled() ? visibility : View.GONE);
    }

    /**
     * 根据percent，获取startColor.....endColor中间的颜色，percent从0..1
     */
    public static int calculateTransitionColor(float percent, int startColor, int endColor) {
        // Each channel is interpolated linearly and truncated to int.
        int startR = Color.red(startColor);
        int startB = Color.blue(startColor);
        int startG = Color.green(startColor);
        int startA = Color.alpha(startColor);
        int endR = Color.red(endColor);
        int endB = Color.blue(endColor);
        int endG = Color.green(endColor);
        int endA = Color.alpha(endColor);

        // For percent 0.5 from opaque black to opaque white, each colour channel becomes (int)(0 +
        // 0.5 × 255) = 127, so the values are already within 0..255 when packed. A percent outside
        // 0..1 extrapolates, e.g. 1.5 from 0 to 200 gives 300 before MathUtils.limit with bounds 0
        // and 255.
        int resultA = (int) (startA + percent * (endA - startA));
        int resultR = (int) (startR + percent * (endR - startR));
        int resultG = (int) (startG + percent * (endG - startG));
        int resultB = (int) (startB + percent * (endB - startB));

        return Color.argb(MathUtils.limit(resultA, 0, 255), MathUtils.limit(resultR, 0, 255),
                MathUtils.limit(resultG, 0, 255), MathUtils.limit(resultB, 0, 255));
    }

    /**
     * 确保view至少有一次预绘制(width>0&&height>0)后再执行task
     *
     * @param v            绑定pre draw listener的view
     * @param postDrawTask pre draw回调后执行的task, 如果view可以正常展示，该task会立刻执行
     */
    public static void executeImmediatelyOrOnPreDraw(@NonNull View v, @Nullable Runnable postDrawTask) {
        // A view that already has a non-zero size runs the task synchronously on the calling
        // thread. Otherwise the task runs once, at the next pre-draw.
        if (v == null) {
            return;
        }

        if (v.getWidth() > 0 && v.getHeight() > 0) {
            if (postDrawTask != null) {
                postDrawTask.run();
            }
        } else {
            v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself before running the task so it fires only once.
                    // Returning true lets the pending draw go ahead.
                    v.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (postDrawTask != null) {
                        postDrawTask.run();
                    }
                    return true;
                }
            });
        }
    }


    /**
     * 在下一次预绘制时执行task
     *
     * @param v            绑定pre draw listener的view
     * @param postDrawTask pre draw回调后执行的task
     */
    public static void executeOnPreDraw(@NonNull View v, @Nullable Runnable postDrawTask) {
        // Unlike executeImmediatelyOrOnPreDraw, this always defers, even for a laid-out view. The
        // task runs only when something causes the tree to draw again.
        if (v == null) {
            return;
        }

        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                v.getViewTreeObserver().removeOnPreDrawListener(this);
                if (postDrawTask != null) {
                    postDrawTask.run();
                }
                return true;
            }
        });
    }

    /**
     * Returns Integer.MIN_VALUE when no window manager or display is available; both orientation
     * checks below then return false.
     */
    public static int getScreenRotation(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return Integer.MIN_VALUE;
        }
        Display display = windowManager.getDefaultDisplay();
        return display == null ? Integer.MIN_VALUE : display.getRotation();
    }

    /**
     * Rotation is measured from the device's natural orientation. On a device whose natural
     * orientation is landscape, ROTATION_0 is landscape, so this reports false while the screen is
     * landscape.
     */
    public static boolean isScreenHorizontal(@NonNull Context context) {
        int rotation = getScreenRotation(context);
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    public static boolean isScreenVertical(@NonNull Context context) {
        int rotation = getScreenRotation(context);
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    /**
     * Posted so the hit rect is read after the view has been laid out.
     */
    public static void expandClickRegion(@NonNull final View view, final int expandValue) {
        if (view == null) {
            return;
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // The hit rect is in the parent's coordinates and grows by expandValue on every
                // side. A 48 × 48 view at (100, 200) expanded by 12 covers (88, 188)–(160, 260).
                view.getHitRect(bounds);
                bounds.top = bounds.top - expandValue;
                bounds.bottom = bounds.bottom + expandValue;
                bounds.left = bounds.left - expandValue;
                bounds.right = bounds.right + expandValue;

                TouchDelegate touchDelegate = new FixedTouchDelegate(bounds, view);
                // A parent holds a single touch delegate, so expanding two siblings leaves only
                // the one set later.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 创建新的RelativeParam，方便修改属性 主要为了兼容低版本拷贝构造
     *
     * @param params
     * @return
     */
    @NonNull
    public static RelativeLayout.LayoutParams createNewRelativeLayoutParams(ViewGroup.LayoutParams params) {
        RelativeLayout.LayoutParams layoutParams;
        // From API 19 the RelativeLayout copy constructor is used. On older versions the generic
        // constructor copies the base size, and each rule is then replayed by index.
        if (Build.VERSION.SDK_INT >= 19 && params instanceof RelativeLayout.LayoutParams) {
            layoutParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(params);
            if (params instanceof RelativeLayout.LayoutParams) {
                int[] rules = ((RelativeLayout.LayoutParams) params).getRules();
                for (int i = 0; i < rules.length; i++) {
                    layoutParams.addRule(i, rules[i]); // 低版本这里的int值和rule下标一致
                }
            }
        }
        return layoutParams;
    }

    /**
     * 是否是5.0以上的版本
     *
     * @return
     */
    public static boolean isAboveLollipop() {
        // True on API 21 and every later version.
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * 安全地从context转换到activity
     *
     * @param context
     * @return 转换成功则返回activity, 否则返回null
     */
    public static Activity safeCastActivity(Context context) {
        // Resolves in order: an Activity directly, an IActivityProvider's activity, then the base
        // context of a ContextWrapper, recursively. A chain that ends in a non-wrapper context
        // returns null.
        if (context == null) {
            return null;
        }
        if (Activity.class.isInstance(context)) {
            return (Activity) context;
        }
        // Checked before unwrapping, so a wrapper that also implements IActivityProvider answers
        // for itself.
        if (IActivityProvider.class.isInstance(context)) {
            return ((IActivityProvider) context).getActivity();
        } else if (ContextWrapper.class.isInstance(context)) {
            return safeCastActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * 根据view一路寻找所属的activity
     *
     * @param view
     * @return 所属activity
     */
    public static Activity getViewAttachedActivity(View view) {
        // Tries the view's own context first, then the context of the window's content view, then
        // the root view's context. This covers views created with a non-Activity context but
        // attached to an Activity window.
        if (view == null) {
            return null;
        }

        Activity activity = safeCastActivity(view.getContext());
        if (activity != null) {
            return activity;
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        View contentView = rootView.findViewById(android.R.id.content);
        if (contentView != null) {
            activity = safeCastActivity(contentView.getContext());
        }
        if (activity != null) {
            return activity;
        }
        return safeCastActivity(rootView.getContext());
    }

    /**
     * 颜色是否为浅色
     */
    public static boolean isLightColor(int color) {
        // Weighted brightness with 0.299, 0.587 and 0.114 is inverted into a darkness score; alpha
        // is ignored. White scores 0 and counts as light; grey 128 scores about 0.498 and counts
        // as dark. The cutoff corresponds to a weighted brightness above about 199 of 255.
        double luminance = 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
        return luminance < 0.22;
    }

    /**
     * 超过maxLine行时，直接将textview第maxLine行末尾两个字替换成"…"
     */
    public static void ellipseTextView(final TextView tv, final int maxLine) {
        // Does nothing until the next pre-draw pass, when the text has a layout.
        if (tv == null || maxLine < 0) {
            return;
        }
        final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so that the setText below cannot trigger this listener a second
                // time.
                tv.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout layout = tv.getLayout();
                if (layout == null || layout.getLineCount() < maxLine) {
                    return true;
                }
                // Exactly maxLine lines with no ellipsis on the last line means the text already
                // fits, so it is left as it is.
                if (layout.getLineCount() == maxLine && layout.getEllipsisStart(maxLine - 1) == 0) {
                    return true;
                }
                int endLine = maxLine - 1;
                int end = layout.getLineEnd(endLine);
                if (end <= 2) {
                    end = tv.getText().length();
                }
                CharSequence charSequence = tv.getText().subSequence(0, end - 2);
                SpannableStringBuilder sb = new SpannableStringBuilder(charSequence);
                sb.append('…');
                tv.setText(sb);
                // Returning false cancels this draw so the shortened text is laid out before
                // anything is shown.
                return false;
            }
        };
        tv.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public static void setViewMargin(View view, @DimenRes int left, @DimenRes int top, @DimenRes int right, @DimenRes int bottom) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Context context = view.getContext();
        // Arguments are dimension resource ids. An id of 0 means a margin of 0, not "keep", and
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        int l = (left == 0) ? 0 : context.getResources().getDimensionPixelOffset(left);
        int t = (top == 0) ? 0 : context.getResources().getDimensionPixelOffset(top);
        int r = (right == 0) ? 0 : context.getResources().getDimensionPixelOffset(right);
        int b = (bottom == 0) ? 0 : context.getResources().getDimensionPixelOffset(bottom);

        // Only RelativeLayout and LinearLayout params are changed; other params are passed back
        // untouched.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.setMargins(l, t, r, b);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.setMargins(l, t, r, b);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 动态设置padding，参数单位是dp
     *
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void setViewPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        // Takes dp values and replaces all four sides; KEEP has no special meaning here. Each
        // converted value is truncated by the int cast.
        view.setPadding((int) UIUtils.dip2Px(context, left), (int) UIUtils.dip2Px(context, top), (int) UIUtils.dip2Px(context, right),
                (int) UIUtils.dip2Px(context, bottom));
    }

    /**
     * 主要用于ListView和GridView是否在TOP
     */
    public static boolean isInListViewTop(AdapterView adapterView) {
        // A null or empty view counts as being at the top.
        if (adapterView == null) {
            return true;
        }
        if (adapterView.getChildCount() <= 0) {
            return true;
        }
        // Counts as top only when the first item is visible and the view cannot scroll up any
        // further (direction -1); a partly scrolled first item is not top.
        if (adapterView.getFirstVisiblePosition() <= 0) {
            return !ViewCompat.canScrollVertically(adapterView, -1);
        }
        return false;
    }

    public static int getLayoutHeight(View view) {
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Returns the declared height. MATCH_PARENT (-1) and WRAP_CONTENT (-2) clamp to 0, as do
        // missing params.
        return Math.max(lp != null ? lp.height : 0, 0);
    }

    public static int getMeasuredHeight(View view) {
        if (view == null) {
            return 0;
        }
        // Returns 0 before the view has been measured.
        return Math.max(view.getMeasuredHeight(), 0);
    }

    public static Drawable tintDrawable(Drawable d, ColorStateList tint) {
        // Returns whatever XGDrawableCompat.setTintList returns for the drawable and tint list.
        return XGDrawableCompat.setTintList(d, tint);
    }

}
