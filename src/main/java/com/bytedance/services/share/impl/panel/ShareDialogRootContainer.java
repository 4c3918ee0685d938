/*
 * Root view of the share dialog that re-lays out the dialog window whenever the configuration
 * changes, for example on rotation or folding. It holds its BasePanel weakly, set through
 * setPanel, and does nothing before a panel is set or after the panel has been collected. On each
 * change it measures the display and records the shorter side as the portrait width. It then sizes
 * the window as a centred fixed-width box on large tablets, a bottom-anchored sheet on foldables,
 * or a full-size window with bottom gravity on phones.
 */
package com.bytedance.services.share.impl.panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.common.util.HoneyCombMR2V13Compat;
import com.bytedance.services.share.R;
import com.ss.android.common.util.DeviceUtils;

import java.lang.ref.WeakReference;

public class ShareDialogRootContainer extends FrameLayout {

    /**
     * Weak so that this view does not keep the panel alive.
     */
    private WeakReference<BasePanel> mPanel;

    public ShareDialogRootContainer(@NonNull Context context) {
        super(context);
    }

    public ShareDialogRootContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareDialogRootContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareDialogRootContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPanel(BasePanel panel) {
        mPanel = new WeakReference<>(panel);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig); // 必须调用

        BasePanel panel = mPanel == null ? null : mPanel.get();

        if (panel == null) {
            return;
        }

        final int defaultWidth = getContext().getResources().getDimensionPixelSize(R.dimen.share_dialog_width);
        final int defaultHeight = getContext().getResources().getDimensionPixelSize(R.dimen.share_dialog_height);

        Display display = panel.getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        HoneyCombMR2V13Compat.getDisplaySize(display, point);
        // The shorter side is stored, e.g. a 1080x2340 display gives 1080 in both orientations.
        panel.setDlgPortraitWidth(Math.min(point.x, point.y));

        Window dlgWindow = panel.getWindow();
        // The tablet branch needs the display to exceed the default dialog size in both dimensions
        // and also pass isLargeScreenPad.
        if (point.x > defaultWidth && point.y > defaultHeight && DeviceUtils.isLargeScreenPad(getContext(), point.x, point.y)) { // Pad
            dlgWindow.setLayout(defaultWidth, WindowManager.LayoutParams.WRAP_CONTENT); // set width explicitly
            dlgWindow.setGravity(Gravity.CENTER); // align center vertical and horizontal
        } else if (DeviceUtils.isFoldableScreen()) { // 折叠屏
            // The width is fixed to the default only when the display is wider than it; the height
            // wraps content only when the display is taller than the default height, and fills
            // otherwise.
            if (point.x > defaultWidth) {
                if (point.y > defaultHeight) {
                    dlgWindow.setLayout(defaultWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    dlgWindow.setLayout(defaultWidth, WindowManager.LayoutParams.FILL_PARENT);
                }
            } else {
                if (point.y > defaultHeight) {
                    dlgWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    dlgWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
                }
            }
            dlgWindow.setGravity(Gravity.BOTTOM);
        } else { // Phone
            // Reapplies the fullscreen flag when the host activity is fullscreen, before the
            // status bar compatibility setup.
            if (panel.isActivityFullScreen()) {
                panel.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            panel.setStatueBarCompat();
            dlgWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
            dlgWindow.setGravity(Gravity.BOTTOM);
        }
    }
}
