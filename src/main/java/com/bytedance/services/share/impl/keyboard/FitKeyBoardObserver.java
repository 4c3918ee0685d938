/*
 * Detects the soft keyboard by watching global layout of a window's decor view, and keeps content
 * above it by raising the bottom padding of the content root. enable(Activity, Window) records the
 * first child of android.R.id.content (or the content frame itself when it has none), its original
 * padding, and the navigation-bar and status-bar heights, then sets the soft-input mode and
 * registers this object as a layout listener. On each layout pass the content height is compared
 * with the bottom of the visible display frame. Only when that difference changes does it either
 * re-pad the content or, if a fitsSystemWindows view is found, subtract the navigation bar height,
 * and then it tells the optional KeyboardListener. disable() unregisters, restores the recorded
 * padding and drops every held reference.
 */
package com.bytedance.services.share.impl.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.bytedance.article.common.monitor.TLog;
import com.ss.android.common.util.DeviceUtils;

/**
 * 监听软键盘的弹出与收起，并根据键盘高度调整contentView的底部padding
 */
public class FitKeyBoardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Keyboard heights from 1 to 200 px are reported with show=false, and the padding path restores
     * the original bottom padding.
     */
    private static final String TAG = "FitKeyBoardObserver";
    private final static String IMMERSION_STATUS_BAR_HEIGHT = "status_bar_height";
    /**
     * 超过该高度才认为软键盘处于弹出状态
     */
    private static final int DEFAULT_IMT_HEIGHT = 200;
    private Activity mActivity;
    private View mDecordView;
    private KeyboardListener mKeyboardListener;
    /**
     * Last computed height difference. It starts at 0, so until the difference first changes,
     * layout passes that measure 0 are skipped and the listener is not called.
     */
    private int mTempKeyboardHeight;
    /** SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_HIDDEN */
    private static final int keyboardMode = 18;
    private Window mWindow;

    /**
     * Original padding of the content root, captured once in enable. It is reapplied on every
     * padding change and in disable, so the keyboard offset is added to it rather than piling up
     * across passes.
     */
    private int mPaddingLeft = 0;
    private int mPaddingRight = 0;
    private int mPaddingTop = 0;
    /**
     * content默认的底部padding
     */
    private int mPaddingBottom = 0;
    private View mContentView;
    /** 底部虚拟按键栏的高度 */
    private int mNavHeight = 0;
    /** 状态栏的高度 */
    private int mStatusBarHeight = 0;
    /** 当前view是否需要补偿状态栏的高度 */
    private boolean mNeedCompensateStatus = false;

    /**
     * 开启fit keyboard功能
     */
    public void enable(Activity activity, Window focusWindow) {
        mActivity = activity;
        mWindow = focusWindow;
        mDecordView = mWindow.getDecorView();
        // The cast requires the content container to be a FrameLayout; only its first child is
        // treated as the content root.
        FrameLayout parent = (FrameLayout) mDecordView.findViewById(android.R.id.content);
        View rootView = parent.getChildAt(0);
        if (rootView != null) {
            mPaddingLeft = rootView.getPaddingLeft();
            mPaddingBottom = rootView.getPaddingBottom();
            mPaddingRight = rootView.getPaddingRight();
            mPaddingTop = rootView.getPaddingTop();
        }
        // With no child, the recorded padding stays zero and the content frame itself becomes the
        // view that is measured and padded.
        mContentView =  rootView== null ? parent : rootView;
        mNavHeight = DeviceUtils.getNavigationBarHeight(mActivity);
        mStatusBarHeight = DeviceUtils.getInternalDimensionSize(mActivity, IMMERSION_STATUS_BAR_HEIGHT);
        // Must run after mDecordView is set, because the decision reads its system UI flags; it is
        // evaluated once, so later flag changes are not picked up.
        mNeedCompensateStatus = needCompensateStatusBar();
        enable();
    }

    /**
     * 布局未延伸到状态栏之下但设置了LAYOUT_STABLE时，需要补偿状态栏高度
     * @return
     */
    private boolean needCompensateStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && mDecordView != null) {
            // LAYOUT_FULLSCREEN is tested first, so it wins when both flags are set.
            if ((mDecordView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
                return false;
            }
            if ((mDecordView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开启fit keyboard功能
     * @param activity
     * @param focusWindow
     * @param listener 告诉使用者键盘帮助类调节的高度
     */
    public void enable(Activity activity, Window focusWindow, KeyboardListener listener) {
        enable(activity, focusWindow);
        mKeyboardListener  = listener;
    }

    private void enable() {
        mWindow.setSoftInputMode(keyboardMode);
        // The listener is added to the decor view's observer, which is why disable must remove it
        // from the same mDecordView before clearing it.
        mDecordView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void disable() {
        // removeOnGlobalLayoutListener exists from API 16; older versions only have the earlier
        // method name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mDecordView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            mDecordView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        if (mContentView != null) {
            mContentView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight,
                    mPaddingBottom);
        }
        if (null != mKeyboardListener) {
            mKeyboardListener = null;
        }
        if (null != mActivity) {
            mActivity = null;
        }
        if (mWindow != null) {
            mWindow = null;
        }
        // Once these are null, isViewValid fails, so a layout callback that still arrives returns
        // at once.
        mDecordView = null;
        mContentView = null;
    }

    private int getContentHeight() {
        if (mNeedCompensateStatus) {//当前界面没有顶到状态栏的情况下,需要计算上statusBarHeight,否则就直接返回content高度
            // Example: with compensation, a content height of 1800 and a status bar of 60 give
            // 1860; a visible-frame bottom of 1000 then yields a keyboard height of 860.
            return mContentView.getHeight() + mStatusBarHeight;
        }
        return mContentView.getHeight();
    }

    private boolean isViewValid() {
        return mContentView != null && mDecordView != null;
    }

    @Override
    public void onGlobalLayout() {
        if (!isViewValid()) {
            return;
        }
        boolean show = true;
        int navHeight = mNavHeight;
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        // Example: content height 1920 and visible-frame bottom 1080 give a difference of 840.
        int keyBoardHeight = getContentHeight() - rect.bottom;

        printNeedParams(rect);

        // Equal values mean nothing has changed, so padding is not reset and the listener is not
        // called again on every layout pass.
        if (keyBoardHeight == mTempKeyboardHeight) {
            return;
        }
        mTempKeyboardHeight = keyBoardHeight;
        // When the root or one of its checked children reports fitsSystemWindows, padding is left
        // untouched and only the reported height is adjusted.
        boolean needSetPadding = !checkFitsSystemWindows(mContentView);
        show = true;
        if (needSetPadding) {
            if ( mContentView != null) {
                int bottomPadding = mPaddingBottom;
                // Example: a difference of 840 with an original bottom padding of 24 sets padding
                // 864 and reports show=true; a difference of 150 keeps padding 24 and reports
                // show=false.
                if (keyBoardHeight > DEFAULT_IMT_HEIGHT) {
                    bottomPadding = keyBoardHeight + mPaddingBottom;
                    TLog.d(TAG, "view非空键盘高度：" + keyBoardHeight );
                } else {
                    show = false;
                }
                mContentView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight,
                        bottomPadding);
            } else {
                keyBoardHeight -= navHeight;

                int bottomPadding = 0;
                if (keyBoardHeight > DEFAULT_IMT_HEIGHT) {
                    bottomPadding = navHeight + keyBoardHeight;
                    TLog.d(TAG, "view为空键盘高度：" + keyBoardHeight);
                } else {
                    show = false;
                }
                if (mDecordView != null) {
                    mDecordView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight,
                            bottomPadding);
                }
            }

        } else {
            // 减去navBar的高度，然后通知使用者键盘高度
            int diff = keyBoardHeight - navHeight;
            if (diff > DEFAULT_IMT_HEIGHT) {
                TLog.d(TAG, "不设置fitWindow键盘高度：" + diff);
            } else {
                show = false;
            }
            keyBoardHeight = diff;
        }
        // Clamping means listeners never get a negative height, for example when the visible frame
        // reaches below the measured content.
        if (keyBoardHeight < 0) {
            keyBoardHeight = 0;
        }
        // Runs for every changed difference, including ones that count as hidden, with show
        // telling the two apart.
        if (null != mKeyboardListener) {
            mKeyboardListener.onKeyboardChangeListener(show, keyBoardHeight);
        }
    }



    private void printNeedParams(Rect rect) {
        TLog.d(TAG, "contentViewHeight: " + getContentHeight() );
        TLog.d(TAG, "rect.top: " + rect.top  + " rect.bottom: " + rect.bottom);
        TLog.d(TAG, "navHeight: " + mNavHeight  + " statusBarHeight: " + mStatusBarHeight);
    }

    /**
     * 判断view本身、其子view或子DrawerLayout内是否设置了fitsSystemWindows为true
     * @return true：已设置fitsSystemWindows，不需要设置contentView的padding
     */
    private boolean checkFitsSystemWindows(View view) {
        if (view == null) {
            return false;
        }
        // getFitsSystemWindows is available from API 16; below that the method answers false,
        // which forces the padding path.
        if (Build.VERSION.SDK_INT < 16) {
            return false;
        }
        if (view.getFitsSystemWindows()) {
            return true;
        }
        // Only direct children are tested. A DrawerLayout child is searched recursively by the
        // same rule, so views nested inside other containers are not examined.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            for (int i=0; i < count; i++) {
                View childView = parent.getChildAt(i);
                if (childView instanceof DrawerLayout) {
                    if (checkFitsSystemWindows(childView)) {
                        return true;
                    }
                }
                if (childView.getFitsSystemWindows()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives whether the keyboard counts as shown and the height that was applied, already
     * clamped to zero or more.
     */
    public interface KeyboardListener {
        public void onKeyboardChangeListener(boolean show, int height);
    }
}
