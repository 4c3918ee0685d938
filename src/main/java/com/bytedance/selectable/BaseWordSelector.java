/*
 * Base for selecting text inside a TextView-like view. The selection is a character range
 * [mStartCursorPos, mEndCursorPos) that is highlighted by one shared background span on the view's
 * Spannable text, with two drag handles and a menu popup placed around it. Subclasses supply the
 * text, the layout and all geometry. ViewTreeObserver listeners hide the handles and popup on
 * scroll, then at the next pre-draw or on a layout change they post a debounced refresh that
 * repositions them. release() unregisters the listeners and drops every reference, after which the
 * methods that check mTextView return early.
 */
package com.bytedance.selectable;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.os.TraceCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 类说明：TextView及其派生类的文字选择器基类
 *
 */
public abstract class BaseWordSelector {

    /**
     * Filled by getLocationOnScreen in refreshSelectCursorViews just before the handles are
     * placed.
     */
    protected int[] mTextViewPosInScreen = new int[2]; // 存放TextView在屏幕上的位置
    protected Rect mTextViewGlobalVisibleRect = new Rect(); // 存放TextView在屏幕上可见的部分
    protected View mTextView;
    protected boolean mIsShowingSelectViews = false; // 是否正在显示选择器

    /**
     * Start is inclusive and end exclusive, matching setSpan with INCLUSIVE_EXCLUSIVE and the
     * subSequence calls below.
     */
    protected int mStartCursorPos; // 在整篇文章中的起始下标
    protected int mEndCursorPos; // 在整篇文章中的结束下标

    private Context mContext;
    protected SelectCursorView mStartSelectCursor; // 左边的小标
    protected SelectCursorView mEndSelectCursor; // 右边的小标
    protected ItemsContenterPopupWindow mItemsContenterPopupWindow;
    /**
     * Because one span object is reused, setSpan moves the existing highlight rather than stacking
     * a new one, and removeSpan clears it.
     */
    private static final BackgroundColorSpan SELECTED_TEXT_BG_COLOR_SPAN = new BackgroundColorSpan(0x332A90D7); // 选中部分文字的背景色
    private Spannable mTextViewSpannable;
    /**
     * True from the first scroll that hides the views until the next pre-draw schedules their
     * refresh.
     */
    private boolean isHideWhenScroll; // 是否要在滑动时隐藏

    public ITextClickListener mTextClickListener;
    protected ITextSelectEventListener mTextSelectEventListener;

    private final ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    private final ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;

    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public BaseWordSelector(View textView) {
        mContext = textView.getContext();
        mTextView = textView;

        // Turns off the built-in selection so only this selector's handles and highlight act on
        // the text.
        if (mTextView instanceof TextView) {
            ((TextView) mTextView).setTextIsSelectable(false);
        }

        // Re-setting the text as SPANNABLE lets selectText and hideSelectView cast getViewText()
        // to Spannable; for other views the subclass must return Spannable text or the cast throws
        // ClassCastException.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(((TextView) textView).getText(), TextView.BufferType.SPANNABLE);
        }

        // 初始化浮窗
        mItemsContenterPopupWindow = new ItemsContenterPopupWindow(mContext);
        // 初始化选择小标
        initSelectCursorViews();

        // 监听滚动
        mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The flag makes only the first scroll event dismiss the views; later events are
                // ignored until a pre-draw clears it.
                if (!isHideWhenScroll && mIsShowingSelectViews) {
                    isHideWhenScroll = true;
                    // 正在展示时，消失
                    if (mItemsContenterPopupWindow != null) {
                        mItemsContenterPopupWindow.dismiss();
                    }
                    if (mStartSelectCursor != null) {
                        mStartSelectCursor.dismiss();
                    }
                    if (mEndSelectCursor != null) {
                        mEndSelectCursor.dismiss();
                    }
                }
            }
        };
        mTextView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
        mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true lets the pending draw go ahead; the refresh itself runs later
                // through the posted runnable.
                if (isHideWhenScroll && mIsShowingSelectViews) {
                    isHideWhenScroll = false;
                    postRefreshSelectViews();
                }

                return true;
            }
        };
        mTextView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);

        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mIsShowingSelectViews) {
                    postRefreshSelectViews();
                }
            }
        };
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Debounces: any pending refresh is cancelled before a new one is posted 100 ms ahead, so a
     * burst of layout or draw events ends in a single refresh.
     */
    private void postRefreshSelectViews() {
        if (mTextView != null) {
            mTextView.removeCallbacks(mRefreshSelectViewRunnable);
            mTextView.postDelayed(mRefreshSelectViewRunnable, 100);
        }
    }

    /**
     * Both handles send their moves to update, each passing its own start flag.
     */
    private void initSelectCursorViews() {
        mStartSelectCursor = new SelectCursorView(mContext);
        mStartSelectCursor.setIsStartCursor(true);
        mStartSelectCursor.setTouchMoveListener(new SelectCursorView.TouchMoveListener() {
            @Override
            public void moveCursorView(boolean isStartCursor, boolean isInit, int offsetX, int offsetY) {
                update(isStartCursor, isInit, offsetX, offsetY);
            }
        });

        mEndSelectCursor = new SelectCursorView(mContext);
        mEndSelectCursor.setIsStartCursor(false);
        mEndSelectCursor.setTouchMoveListener(new SelectCursorView.TouchMoveListener() {
            @Override
            public void moveCursorView(boolean isStartCursor, boolean isInit, int offsetX, int offsetY) {
                update(isStartCursor, isInit, offsetX, offsetY);
            }
        });
    }

    /**
     * With isInit false an empty range is widened by one character: start=end=5 gives start 4, and
     * start=end=0 on ten characters gives end 1. With isInit true the popup is hidden and the
     * subclass moves the handle by the offsets. Both branches then redraw the highlight and
     * handles.
     */
    private void update(boolean isStartCursor, boolean isInit, int offsetX, int offsetY) {
        if (mTextView == null || mItemsContenterPopupWindow == null) {
            return;
        }
        if (!isInit) {
            if (mStartCursorPos == mEndCursorPos) {
                if (mStartCursorPos > 0) {
                    mStartCursorPos--;
                } else if (mEndCursorPos < getViewText().length() - 1) {
                    mEndCursorPos++;
                }
            }
            refreshOperateWindow();
        } else {
            mItemsContenterPopupWindow.dismiss();
            updatePosition(isStartCursor, offsetX, offsetY);
        }
        selectText();
        refreshSelectCursorViews();
    }

    public void addMenuItem(int itemId, String itemTitle) {
        if (mItemsContenterPopupWindow != null) {
            mItemsContenterPopupWindow.addMenuItem(new SelectMenuItem(itemId, itemTitle));
        }
    }

    public void setOnMenuItemClickListener(SelectMenuItem.OnMenuItemClickListener listener) {
        if (mItemsContenterPopupWindow != null) {
            mItemsContenterPopupWindow.setOnMenuItemClickListener(listener);
        }
    }

    public void setTextSelectEventListener(ITextSelectEventListener textSelectEventListener) {
        mTextSelectEventListener = textSelectEventListener;
    }

    /**
     * 复制选中的内容到系统剪贴板。
     *
     * @param selectedText 选中的文字。
     */
    public void copy(String selectedText) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard != null) {
            // The selected text is used as both the clip label and its content; nothing is copied
            // when the clipboard service is missing.
            ClipData clip = ClipData.newPlainText(selectedText, selectedText);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 选中全部文本
     */
    public void selectAll() {
        // End is set to the length because it is exclusive: twelve characters give the range [0,
        // 12).
        mStartCursorPos = 0;
        mEndCursorPos = getViewText().length();
        selectText();
        refreshSelectCursorViews();
        refreshOperateWindow();
    }

    public void selectText() {
        if (mTextView == null) {
            return;
        }
        // 开始选中文本
        mTextViewSpannable = (Spannable) getViewText();
        if (mTextViewSpannable != null) {
            mTextViewSpannable.setSpan(SELECTED_TEXT_BG_COLOR_SPAN, mStartCursorPos, mEndCursorPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextView.invalidate();
        }
        TraceCompat.endSection();
    }

    public void refreshSelectCursorViews() {
        if (mTextView == null) {
            return;
        }
        // The screen position is refreshed first so that refreshSelectCursorView in the subclass
        // reads current coordinates for both handles.
        Layout layout = getViewLayout();
        mTextView.getLocationOnScreen(mTextViewPosInScreen);
        refreshSelectCursorView(layout, mStartCursorPos, getSelectCursor(true));
        refreshSelectCursorView(layout, mEndCursorPos, getSelectCursor(false));
    }

    private SelectCursorView getSelectCursor(boolean isStart) {
        SelectCursorView selectCursorView;
        // Chooses by the start handle's own flag, not by field: if mStartSelectCursor reports
        // false, getSelectCursor(true) returns mEndSelectCursor.
        if (mStartSelectCursor.isStartCursor() == isStart) {
            selectCursorView = mStartSelectCursor;
        } else {
            selectCursorView = mEndSelectCursor;
        }
        return selectCursorView;
    }

    public void hideSelectView() {
        // The flag is cleared first so the scroll, pre-draw and layout listeners stop hiding or
        // refreshing.
        mIsShowingSelectViews = false;
        if (mStartSelectCursor != null) {
            mStartSelectCursor.dismiss();
        }
        if (mEndSelectCursor != null) {
            mEndSelectCursor.dismiss();
        }
        if (mTextView != null) {
            mTextViewSpannable = (Spannable) getViewText();
            if (mTextViewSpannable != null) {
                mTextViewSpannable.removeSpan(SELECTED_TEXT_BG_COLOR_SPAN);
                mTextView.invalidate();
            }
        }
        // 关闭文本操作框
        if (mItemsContenterPopupWindow != null) {
            mItemsContenterPopupWindow.dismiss();
        }
    }

    /**
     * Order matters: hide and clear the highlight, cancel any posted refresh, then unregister the
     * listeners before nulling the view.
     */
    void release() {
        if (mTextView != null) {
            hideSelectView();
            mTextView.removeCallbacks(mRefreshSelectViewRunnable);
            mTextView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
            mTextView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
            // removeOnGlobalLayoutListener exists only from API 16, so below that the layout
            // listener stays registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
            mTextView = null;
        }
        if (mItemsContenterPopupWindow != null) {
            mItemsContenterPopupWindow.release();
            mItemsContenterPopupWindow = null;
        }
        if (mStartSelectCursor != null) {
            mStartSelectCursor.setTouchMoveListener(null);
            mStartSelectCursor = null;
        }
        if (mEndSelectCursor != null) {
            mEndSelectCursor.setTouchMoveListener(null);
            mEndSelectCursor = null;
        }

        mTextClickListener = null;
        mContext = null;
    }

    /**
     * Returns up to 100 characters of context on each side: with start 30, end 40 and length 200,
     * the parts are [0,30), [30,40) and [40,140).
     */
    protected String[] getSelectedTextArray() {
        CharSequence content = getViewText();
        String selectedText = content.subSequence(mStartCursorPos, mEndCursorPos).toString();
        int surroundingLength = 100;
        String preSelectedText = content.subSequence(Math.max(0, mStartCursorPos - surroundingLength), mStartCursorPos)
                .toString();
        String postSelectedText = content.subSequence(mEndCursorPos, Math.min(content.length(), mEndCursorPos + surroundingLength)).toString();
        return new String[]{preSelectedText, selectedText, postSelectedText};
    }

    protected abstract CharSequence getViewText();

    protected abstract Layout getViewLayout();

    protected abstract void refreshOperateWindow();

    protected abstract void refreshSelectCursorView(Layout layout, int cursorPos, SelectCursorView selectCursorView);

    protected abstract void updatePosition(boolean isStartCursor, int offsetX, int offsetY);

    protected abstract void showSelectView(int x, int y);

    protected abstract void onViewTextClick();

    boolean isShowingSelectViews() {
        return mIsShowingSelectViews;
    }

    /**
     * Shared by postRefreshSelectViews and release so the pending post can be cancelled by
     * reference.
     */
    private final Runnable mRefreshSelectViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Handles are placed before the popup so refreshOperateWindow can use their updated
            // positions.
            refreshSelectCursorViews();
            refreshOperateWindow();
        }
    };

}
