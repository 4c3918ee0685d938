/*
 * The builder calls only store settings in fields; init() reads them and applies them to the
 * chosen window. It sets the bar colors first, then the icon appearance and bar visibility through
 * WindowInsetsControllerCompat, then fitsSystemWindows on the content root, and finally the soft
 * input mode and the keyboard watcher. Each init() call with the keyboard watch enabled and a
 * listener set adds another global layout listener to the decor view.
 */
package com.bytedance.ad.widget.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Styles the system bars of an activity's or dialog's window: collect the settings with the
 * builder calls, then apply them with init(). Colors are given as color resources.
 */
public final class ImmersionBar {
    private final Activity activity;
    private final Window window;
    /**
     * A value of 0 means no color was given, and init then leaves that bar's color as it is.
     */
    private int statusBarColorRes;
    private int navigationBarColorRes;
    private boolean transparent;
    private boolean fullScreen;
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;
    private boolean fitsSystemWindows;
    /**
     * FLAG_SHOW_BAR is the default, so init() shows both bars unless hideBar picked another value.
     */
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private boolean keyboardEnable;
    /**
     * Applied only when keyboardEnable is true.
     */
    private int softInputMode;
    private OnKeyboardListener keyboardListener;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    /** The dialog's own window when it has one, else its activity's. */
    public static ImmersionBar with(DialogFragment fragment) {
        Activity activity = fragment.requireActivity();
        // Before the dialog exists, getDialog() is null, so the styling then goes to the
        // activity's window.
        Window window = fragment.getDialog() != null && fragment.getDialog().getWindow() != null
                ? fragment.getDialog().getWindow() : activity.getWindow();
        return new ImmersionBar(activity, window);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    /** Same as statusBarColor. */
    public ImmersionBar c(int colorRes) {
        return statusBarColor(colorRes);
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    /** Both bars transparent, the content drawn under them. */
    public ImmersionBar transparentBar() {
        transparent = true;
        return this;
    }

    /** Same as transparentBar. */
    public ImmersionBar t() {
        return transparentBar();
    }

    /** Whether the content also extends under the navigation bar. */
    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** Dark status bar text and icons, for light bar colors. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        statusBarDarkFont = darkFont;
        return this;
    }

    /** Same as statusBarDarkFont. */
    public ImmersionBar c(boolean darkFont) {
        return statusBarDarkFont(darkFont);
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkIcon) {
        navigationBarDarkIcon = darkIcon;
        return this;
    }

    /** The content view keeps clear of the system bars. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Same as fitsSystemWindows. */
    public ImmersionBar f(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /** Resize for the soft keyboard with the given soft input mode, and report it to the listener. */
    public ImmersionBar keyboardEnable(boolean enable, int softInputMode) {
        keyboardEnable = enable;
        this.softInputMode = softInputMode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        View decor = window.getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decor);
        // In the transparent path the content draws under the bars. The status bar is always
        // transparent, and the navigation bar is transparent when fullScreen is set or no color
        // was given. For example, with transparentBar(), fullScreen(false) and no navigation
        // color, both bars end up transparent.
        if (transparent) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(fullScreen || navigationBarColorRes == 0
                    ? Color.TRANSPARENT : ContextCompat.getColor(activity, navigationBarColorRes));
        } else {
            // Outside the transparent path, fullScreen has no effect and only the colors that were
            // given are set.
            if (statusBarColorRes != 0) {
                window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
            }
            if (navigationBarColorRes != 0) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
            }
        }
        if (controller != null) {
            // A light appearance means dark icons. Passing false also sets light icons explicitly
            // instead of leaving the window's current setting.
            controller.setAppearanceLightStatusBars(statusBarDarkFont);
            controller.setAppearanceLightNavigationBars(navigationBarDarkIcon);
            switch (barHide) {
                case FLAG_HIDE_STATUS_BAR:
                    controller.hide(WindowInsetsCompat.Type.statusBars());
                    break;
                case FLAG_HIDE_NAVIGATION_BAR:
                    controller.hide(WindowInsetsCompat.Type.navigationBars());
                    break;
                case FLAG_HIDE_BAR:
                    controller.hide(WindowInsetsCompat.Type.systemBars());
                    break;
                default:
                    // FLAG_SHOW_BAR shows both bars again, which undoes an earlier hide on the
                    // same window.
                    controller.show(WindowInsetsCompat.Type.systemBars());
                    break;
            }
        }
        if (fitsSystemWindows) {
            ViewGroup content = decor.findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root view set by setContentView. If
            // there is none, nothing happens, and passing false never clears a root that was set
            // earlier.
            View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
        }
        if (keyboardEnable) {
            window.setSoftInputMode(softInputMode);
            if (keyboardListener != null) {
                // The watcher is added only when a listener is set.
                watchKeyboard(decor);
            }
        }
    }

    private void watchKeyboard(View decor) {
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starting at -1 makes the first layout pass always report, even when the keyboard is
            // closed and the height is 0.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                // The height is the part of the root view below the visible frame. With a
                // 2000-pixel root and a visible bottom of 1200, it is 800, which is more than 2000
                // / 5 = 400, so 800 is reported. A 120-pixel navigation bar stays under the limit
                // and counts as 0.
                int height = Math.max(0, decor.getRootView().getHeight() - visible.bottom);
                // Less than a fifth of the screen is taken to be a system bar, not the keyboard.
                int keyboardHeight = height > decor.getRootView().getHeight() / 5 ? height : 0;
                // Only changes are reported, so repeated layouts with the same height stay quiet.
                if (keyboardHeight != lastHeight) {
                    lastHeight = keyboardHeight;
                    keyboardListener.onKeyboardChange(keyboardHeight > 0, keyboardHeight);
                }
            }
        });
    }

}
