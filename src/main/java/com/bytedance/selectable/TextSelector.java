/*
 * Drives long-press text selection on a TextView. showSelectView picks an initial range around the
 * pressed character, and updatePosition moves one end as a handle is dragged. The refresh methods
 * turn the two character offsets into screen pixels for the handle views and the operation popup.
 * All of them share mStartCursorPos and mEndCursorPos, kept so start never exceeds end, and the
 * view's cached screen origin in mTextViewPosInScreen.
 */
package com.bytedance.selectable;

import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

public class TextSelector extends BaseWordSelector{

    /**
     * The same view is handed to the superclass; it is kept here so the overrides can call
     * TextView methods directly.
     */
    private TextView mTextView;

    public TextSelector(TextView textView) {
        super(textView);
        mTextView = textView;
    }

    @Override
    protected void updatePosition(boolean isStartCursor, int x, int y) {
        // The drag arrives in screen coordinates and is made view-local before the hit test. The
        // origin stored here is also what refreshSelectCursorView reads, since that method does
        // not refresh it.
        mTextView.getLocationOnScreen(mTextViewPosInScreen);
        x -= mTextViewPosInScreen[0];
        y -= mTextViewPosInScreen[1];
        int index = TextLayoutUtil.getTextViewCharIndexNearByXYPosition(mTextView, x, y);
        if (isStartCursor) {
            mStartCursorPos = index;
        } else {
            mEndCursorPos = index;
        }

        // 如果起始光标数字大于结束光标位置，则需要交换位置
        if (mStartCursorPos > mEndCursorPos) {
            // Swapping the offsets and flipping both handle views keeps the range ordered.
            // Example: start 5 and end 10, with the end handle dragged to 3, gives start 5 and end
            // 3, which becomes start 3 and end 5.
            mStartSelectCursor.changeDirection();
            mEndSelectCursor.changeDirection();

            int t = mStartCursorPos;
            mStartCursorPos = mEndCursorPos;
            mEndCursorPos = t;
        }
    }

    @Override
    protected void refreshOperateWindow() {
        if (mTextView == null || mItemsContenterPopupWindow == null) {
            return;
        }

        // The layout is null until the TextView has been laid out, so nothing can be positioned
        // yet.
        Layout layout = getViewLayout();
        if (layout == null) {
            return;
        }

        mTextView.getLocationOnScreen(mTextViewPosInScreen);
        mTextView.getGlobalVisibleRect(mTextViewGlobalVisibleRect);

        // Each edge in screen pixels is the view's screen origin, plus left or top padding
        // (including compound drawables), plus the layout's horizontal offset or line top and
        // bottom for that character.
        int startLine = layout.getLineForOffset(mStartCursorPos);
        int startX = mTextViewPosInScreen[0] + TextLayoutUtil.getTextViewPaddingLeftWithDrawable(mTextView) + (int) layout.getPrimaryHorizontal(mStartCursorPos);
        int startLineBottomY =  mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTopWithDrawable(mTextView) + layout.getLineBottom(startLine);
        int startLineTopY =  mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTopWithDrawable(mTextView) + layout.getLineTop(startLine);

        int endLine = layout.getLineForOffset(mEndCursorPos);
        int endX = mTextViewPosInScreen[0] + TextLayoutUtil.getTextViewPaddingLeftWithDrawable(mTextView) + (int) layout.getPrimaryHorizontal(mEndCursorPos);
        int endLineTopY =  mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTopWithDrawable(mTextView) + layout.getLineTop(endLine);
        int endLineBottomY =  mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTopWithDrawable(mTextView) + layout.getLineBottom(endLine);


        // The popup hides in these cases: the selected lines lie wholly above or below the visible
        // rect, both ends are left of it, both ends are right of it, or the view's screen y is 0.
        // Otherwise it is anchored at the start x, spanning the start line's top to the end line's
        // bottom.
        if (endLineTopY < mTextViewGlobalVisibleRect.top // 不在可见范围内
                || startLineBottomY > mTextViewGlobalVisibleRect.bottom // 不在可见范围内
                || (startX < mTextViewGlobalVisibleRect.left && endX < mTextViewGlobalVisibleRect.left) // 不在可见范围内
                || (startX > mTextViewGlobalVisibleRect.right && endX > mTextViewGlobalVisibleRect.right) // 不在可见范围内
                || mTextViewPosInScreen[1] == 0// 脱离Window范围
                ) {
            mItemsContenterPopupWindow.dismiss();
        } else {
            mItemsContenterPopupWindow.showOrUpdate(mTextView, getSelectedTextArray(), startX, startLineTopY, endLineBottomY);
        }

        return;
    }

    @Override
    protected void showSelectView(int x, int y) {
        if (mTextView == null) {
            return;
        }

        // Unlike updatePosition, x and y reach the hit test without the view's screen origin being
        // subtracted.
        int cursorIndex = TextLayoutUtil.getTextViewCharIndexNearByXYPosition(mTextView, x, y);
        CharSequence text = getViewText();
        // Empty text, a negative index, or an index equal to the length (past the last character)
        // leaves the current state untouched and shows nothing.
        if (TextUtils.isEmpty(text) || cursorIndex >= text.length() || cursorIndex < 0) {
            return;
        }

        SuggestTextSelection textSelection = new SuggestTextSelection(text, cursorIndex);
        mStartCursorPos = textSelection.startSelectIndex;
        mEndCursorPos = textSelection.endSelectIndex;

        // The offsets must be set before these calls, because selectText, the handles and the
        // popup all read them.
        selectText();
        refreshSelectCursorViews();
        refreshOperateWindow();

        // The flag and the event, which carries null data, happen only after a successful show.
        mIsShowingSelectViews = true;
        if(mTextSelectEventListener != null){
            mTextSelectEventListener.onEvent("long_press_show",null);
        }
    }

    @Override
    protected void refreshSelectCursorView(Layout layout, int offset, SelectCursorView selectCursorView) {
        if (layout == null || mTextView == null || selectCursorView == null) {
            return;
        }
        mTextView.getGlobalVisibleRect(mTextViewGlobalVisibleRect);

        int line = layout.getLineForOffset(offset);
        int cursorX = mTextViewPosInScreen[0] + TextLayoutUtil.getTextViewPaddingLeftWithDrawable(mTextView) + (int) layout.getPrimaryHorizontal(offset);
        int cursorTopY = mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTopWithDrawable(mTextView) + layout.getLineTop(line);
        int cursorBottomY = mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTopWithDrawable(mTextView) + layout.getLineBottom(line);
        int lineHeight = layout.getLineBottom(line) - layout.getLineTop(line);
        // A handle hides when its line is not fully inside the visible rect vertically, or when
        // the view's screen y is 0; horizontal overflow is not checked. lineHeight is the line's
        // bottom minus its top, e.g. 88 minus 40 gives 48.
        if (cursorTopY < mTextViewGlobalVisibleRect.top
                || cursorBottomY > mTextViewGlobalVisibleRect.bottom || mTextViewPosInScreen[1] == 0) {
            selectCursorView.dismiss();
        } else {
            selectCursorView.showOrUpdate(mTextView, cursorX, cursorTopY, lineHeight);
        }
    }

    @Override
    protected Layout getViewLayout() {
        if (mTextView != null) {
            return mTextView.getLayout();
        }

        return null;
    }

    @Override
    protected CharSequence getViewText() {
        if (mTextView != null) {
            return mTextView.getText();
        }

        // Returns empty text rather than null when there is no view, so showSelectView's isEmpty
        // check stops there.
        return "";
    }

    @Override
    protected void onViewTextClick() {

    }
}
