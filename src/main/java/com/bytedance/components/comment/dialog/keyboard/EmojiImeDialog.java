/*
 * Base dialog that moves its input area between three states: soft keyboard shown, emoji board
 * shown, or both hidden. setEmojiImeStatus is the single switch. It records the old status, sizes
 * and shows or hides the subclass's emoji board, resizes the window, and opens or closes the
 * keyboard. It then reports the change through onEmojiImeStateChange. A layout listener on the
 * decor view measures the real keyboard height so the board can match it. In full-screen mode the
 * dialog can dismiss itself when a new page opens and show again when a DetailPageOnResumeEvent
 * arrives on the message bus.
 */
package com.bytedance.components.comment.dialog.keyboard;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.event.DetailPageOnResumeEvent;
import com.bytedance.components.comment.service.emoji.CommentEmojiService;
import com.bytedance.components.comment.util.ConcaveScreenUtils;
import com.bytedance.components.comment.util.DeviceUtils;
import com.bytedance.components.comment.util.keyboard.CommentKeyboardHeightManager;
import com.bytedance.components.comment.util.keyboard.KeyboardController;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

/**
 * 带emoji表情的输入法dialog
 */

public abstract class EmojiImeDialog extends Dialog {

    /**
     * Height of the keyboard and emoji board in pixels. It starts at 263dp and is replaced by the
     * measured keyboard height once a layout shows the window shrinking.
     */
    private int mImeHeight;
    private int mScreenHeight;
    /**
     * Smallest positive decor bottom seen so far. The gap between this value and mScreenHeight is
     * taken as the keyboard height.
     */
    private int mScreenHeightWithoutIme;
    private boolean mBanFace;
    private Handler mHandler = new Handler();

    /**
     * Status applied on every onStart. setInitShowEmoji chooses it.
     */
    protected int mInitEmojiImeStatus = STATUS_KEYBOARD_SHOW;
    public static final int STATUS_KEYBOARD_SHOW = 1;
    public static final int STATUS_EMOJI_SHOW = 2;
    public static final int STATUS_KEYBOARD_EMOJI_HIDE = 3;

    protected int mEmojiImeStatus = STATUS_KEYBOARD_EMOJI_HIDE;
    /**
     * Status before the latest change. Together with mEmojiImeStatus it decides isDelayAdjust.
     */
    protected int mOldEmojiImeStatus = STATUS_KEYBOARD_EMOJI_HIDE;
    protected boolean mIsFullScreen;
    /**
     * Set when a full-screen dialog is dismissed for a new page. While it is set, onStop keeps the
     * bus registration so that onResume can show the dialog again.
     */
    protected boolean mIsWaitingReopen;

    public static final int DEFAULT_EMOJI_BOARD_HEIGHT_IN_DP = 263;

    public EmojiImeDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public EmojiImeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected EmojiImeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * For example, on a screen 2000px tall at 3x density, 263dp becomes 789px, so
     * mScreenHeightWithoutIme starts at 1211.
     */
    private void init() {
        mImeHeight = (int) UIUtils.dip2Px(getContext(), DEFAULT_EMOJI_BOARD_HEIGHT_IN_DP);
        mScreenHeight = DeviceUtils.getEquipmentHeight(getContext());
        mScreenHeightWithoutIme = mScreenHeight - mImeHeight;
    }

    protected void initWindowParam() {
        Window window = getWindow();
        if (window != null) {
            // The full-screen flag is skipped on screens matched by the ConcaveScreenUtils check.
            if (mIsFullScreen && !ConcaveScreenUtils.isVivoAndHWConcaveScreen(getContext())) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            // Measures the keyboard from the tallest and shortest decor bottoms seen. For example,
            // bottoms of 2000 and then 1200 give mImeHeight 800, which sizes the emoji board on
            // the next status change.
            window.getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (bottom > mScreenHeight) {
                        mScreenHeight = bottom;
                    }
                    if (bottom > 0 && bottom < mScreenHeightWithoutIme) {
                        mScreenHeightWithoutIme = bottom;
                    }
                    if (mScreenHeightWithoutIme < mScreenHeight) {
                        mImeHeight = mScreenHeight - mScreenHeightWithoutIme;
                    }
                    if (KeyboardController.isKeyboardShown(getWindow().getDecorView())) {
                        onKeyBoardShown();
                    }
                }
            });
        }
    }

    /**
     * Takes effect on the next status change or setInitShowEmoji call. An emoji board that is
     * already showing stays visible.
     */
    public void banFace(boolean banFace) {
        mBanFace = banFace;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        onBackPressed();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindView();
        initView();
        initWindowParam();
    }

    public void setInitShowEmoji(boolean show) {
        // When emoji are banned this falls back to the keyboard, so STATUS_EMOJI_SHOW is never
        // chosen.
        if (show && !mBanFace) {
            mInitEmojiImeStatus = STATUS_EMOJI_SHOW;
        } else {
            mInitEmojiImeStatus = STATUS_KEYBOARD_SHOW;
        }
    }

    public void reSetSoftInputMode() {
        // For the keyboard status, the work is posted to run later and skipped if the dialog was
        // dismissed in the meantime. It then forces the keyboard visible and focuses the input.
        // Other statuses only keep the soft input hidden.
        if (getWindow() == null) return;
        if (mEmojiImeStatus == STATUS_KEYBOARD_SHOW) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing()) {
                        return;
                    }
                    adjustWindowSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    requestInputFocus();
                    KeyboardController.showKeyboard(getContext(), getInputEdtTxt());
                }
            });
        } else {
            adjustWindowSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private void requestInputFocus() {
        EditText editText = getInputEdtTxt();
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    @Subscriber
    public void onResume(DetailPageOnResumeEvent event) {
        // A dialog waiting to reopen is shown again 300ms after the page resumes. A dialog that is
        // already showing just reapplies its soft input mode.
        if (mIsWaitingReopen) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EmojiImeDialog.this.show();
                    boolean shown = false;
                    if (VdsAgent.isRightClass("com/bytedance/components/comment/dialog/keyboard/EmojiImeDialog", "show",
                            "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) EmojiImeDialog.this);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/keyboard/EmojiImeDialog",
                            "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) EmojiImeDialog.this);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/keyboard/EmojiImeDialog",
                            "show", "()V", "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) EmojiImeDialog.this);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/bytedance/components/comment/dialog/keyboard/EmojiImeDialog",
                            "show", "()V", "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) EmojiImeDialog.this);
                    }
                    // Cleared after showing, so a later onStop unregisters from the bus again.
                    mIsWaitingReopen = false;
                }
            }, 300);
        } else {
            if (isShowing()) {
                reSetSoftInputMode();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setEmojiImeStatus ignores a repeated status, so forcing the hidden status first
        // guarantees the initial status runs its full logic. The initial status is always either
        // keyboard or emoji, never hidden.
        setEmojiImeStatus(STATUS_KEYBOARD_EMOJI_HIDE);// 确保能够正常设置成初始状态
        setEmojiImeStatus(mInitEmojiImeStatus);
        reSetSoftInputMode();
        // Paired with onStop, which skips unregistering while a reopen is pending so that the
        // resume event still arrives.
        BusProvider.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(null);
        if (!mIsWaitingReopen) {
            BusProvider.unregister(this);
        }
        // The keyboard is closed every time the dialog stops, including before a pending reopen.
        KeyboardController.hideKeyboard(getContext(), getWindow());
    }

    /**
     * STATUS_KEYBOARD_SHOW会打开软键盘，其他状态会收起软键盘
     */
    public void setEmojiImeStatus(int emojiImeStatus) {
        // A repeated status does nothing. Emoji while banned is refused, and the status is left
        // unchanged.
        if (this.mEmojiImeStatus == emojiImeStatus) {
            return;
        }
        if (mBanFace && emojiImeStatus == STATUS_EMOJI_SHOW) {
            return;
        }
        mOldEmojiImeStatus = this.mEmojiImeStatus;
        this.mEmojiImeStatus = emojiImeStatus;
        if (emojiImeStatus == STATUS_EMOJI_SHOW || emojiImeStatus == STATUS_KEYBOARD_SHOW) {
            // Both visible states size the board to the measured height. That way switching to
            // emoji later shows a board as tall as the keyboard was.
            CommentEmojiService.setEmojiViewHeight(getEmojiBoardView(), mImeHeight);
        }
        // The board is shown only for the emoji status. On a switch from emoji to keyboard, hiding
        // the board and restoring the height are instead deferred by the block below.
        if (!isDelayAdjust()) {
            if (emojiImeStatus == STATUS_EMOJI_SHOW) {
                UIUtils.setViewVisibility(getEmojiBoardView(), View.VISIBLE);
            } else {
                UIUtils.setViewVisibility(getEmojiBoardView(), View.GONE);
            }
        }

        if (!isDelayAdjust()) {
            if (emojiImeStatus == STATUS_EMOJI_SHOW) {
                // With the emoji board showing, the window is pinned to the tallest measured
                // screen height instead of MATCH_PARENT.
                adjustWindowHeight(mScreenHeight);
            } else {
                adjustWindowHeight(WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        // On a switch from emoji to keyboard, the window keeps the full screen height while the
        // keyboard opens. After 300ms the board is hidden and the window goes back to
        // MATCH_PARENT.
        if (isDelayAdjust()) {
            adjustWindowHeight(mScreenHeight);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIUtils.setViewVisibility(getEmojiBoardView(), View.GONE);
                    adjustWindowHeight(WindowManager.LayoutParams.MATCH_PARENT);
                }
            }, 300);
        }
        if (emojiImeStatus == STATUS_KEYBOARD_SHOW) {
            requestInputFocus();
            KeyboardController.showKeyboard(getContext(), getInputEdtTxt());
            // On devices matched by the DeviceUtils check, from API 24 onward, the window is also
            // set to resize for the keyboard.
            if (DeviceUtils.isMeizu() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                adjustWindowSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } else {
            KeyboardController.hideKeyboard(getContext(), getWindow());
        }
        // Called for every accepted change, with the previous and the new status.
        onEmojiImeStateChange(mOldEmojiImeStatus, mEmojiImeStatus, mBanFace);
    }

    public int getStatus() {
        return mEmojiImeStatus;
    }

    private void onKeyBoardShown() {
        // Shares the measured height through CommentKeyboardHeightManager.
        CommentKeyboardHeightManager.INSTANCE.setKeyboardHeight(mImeHeight);
        adjustWindowSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected abstract void onEmojiImeStateChange(int oldStatus, int newStatus, boolean banEmoji);

    protected abstract void bindView();

    private void initView() {
    }

    public abstract int getLayoutId();

    public abstract EditText getInputEdtTxt();

    public abstract View getEmojiBoardView();

    @Override
    public void onBackPressed() {
        // Back always closes the dialog, even while the emoji board is showing.
        KeyboardController.hideKeyboard(getContext(), getWindow());
        dismiss();
    }

    public void setFullScreen(boolean fullScreen) {
        this.mIsFullScreen = fullScreen;
        if (mIsFullScreen) {
            try {
                Window window = this.getWindow();
                if (window != null && !ConcaveScreenUtils.isVivoAndHWConcaveScreen(getContext())) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only right after a switch from emoji to keyboard, because it reads the fields
     * setEmojiImeStatus has already updated.
     */
    protected boolean isDelayAdjust() {
        return mEmojiImeStatus == STATUS_KEYBOARD_SHOW && mOldEmojiImeStatus == STATUS_EMOJI_SHOW;
    }

    /**
     * Writes only when the height differs, avoiding redundant setAttributes calls. Exceptions are
     * printed, not thrown.
     */
    protected void adjustWindowHeight(int height) {
        try {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params.height != height) {
                    params.height = height;
                    window.setAttributes(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void adjustWindowSoftInputMode(int softInputMode) {
        try {
            Window window = getWindow();
            if (window != null) {
                // Changes the mode only when it differs from the current one.
                if (window.getAttributes().softInputMode != softInputMode) {
                    window.setSoftInputMode(softInputMode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入新页面时，全屏模式下先关闭，等待返回后重新打开
     */
    protected void onEnterNewActivity() {
        // Outside full screen, the dialog stays open when a new page starts.
        if (mIsFullScreen) {
            mIsWaitingReopen = true;
            dismiss();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            VdsAgent.showDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
