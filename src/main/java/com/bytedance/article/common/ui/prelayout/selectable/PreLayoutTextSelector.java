/*
 * Adapts the word-selection logic of BaseWordSelector to a PreLayoutTextView, using its Layout and
 * text to map touches to character offsets and offsets back to screen positions. A long press
 * enters through showSelectView, which picks an initial range and then places the two cursor
 * handles and the action popup. Dragging a handle calls updatePosition, which moves one end and
 * keeps mStartCursorPos no greater than mEndCursorPos. The inherited mTextViewPosInScreen and
 * mTextViewGlobalVisibleRect are shared buffers that these methods fill in place before reading
 * them.
 */
package com.bytedance.article.common.ui.prelayout.selectable;

import android.text.Layout;
import android.text.TextUtils;

import com.bytedance.article.common.ui.prelayout.view.PreLayoutTextView;
import com.bytedance.selectable.BaseWordSelector;
import com.bytedance.selectable.SelectCursorView;
import com.bytedance.selectable.SuggestTextSelection;
import com.bytedance.selectable.TextLayoutUtil;

public class PreLayoutTextSelector extends BaseWordSelector{
    private PreLayoutTextView mPreLayoutTextView;

    public PreLayoutTextSelector(PreLayoutTextView textView) {
        super(textView);
        mPreLayoutTextView = textView;
    }

    @Override
    protected void updatePosition(boolean isStart, int x, int y) {
        // Incoming x and y are screen coordinates, and subtracting the view's on-screen origin
        // makes them local. For example, a touch at (300, 900) on a view at (20, 600) becomes
        // (280, 300).
        mPreLayoutTextView.getLocationOnScreen(mTextViewPosInScreen);
        x = x - mTextViewPosInScreen[0];
        y = y - mTextViewPosInScreen[1];

        int textviewCurrenPos = TextLayoutUtil.getTextViewCharIndexNearByXYPosition(mPreLayoutTextView,
                mPreLayoutTextView.getLayout(), x, y);
        if (isStart) {
            mStartCursorPos = textviewCurrenPos;
        } else {
            mEndCursorPos = textviewCurrenPos;
        }

        // swap cursor if start cursor is behind end cursor
        if (mStartCursorPos > mEndCursorPos) {
            mStartSelectCursor.changeDirection();
            mEndSelectCursor.changeDirection();

            // The offsets swap together with the handle directions, so a handle can be dragged
            // past the other one. With start 12 and end 20, dragging start to 30 gives start 30
            // and end 20, which become start 20 and end 30.
            int tempCursor = mStartCursorPos;
            mStartCursorPos = mEndCursorPos;
            mEndCursorPos = tempCursor;
        }
    }

    @Override
    protected void refreshOperateWindow() {
        // Nothing is shown without a view, a popup or laid-out text.
        if (mPreLayoutTextView == null || mItemsContenterPopupWindow == null) {
            return;
        }
        Layout textLayout = getViewLayout();
        if (textLayout == null) {
            return;
        }

        // Position and visible rect are re-read on every call, so the popup follows the view's
        // current placement.
        mPreLayoutTextView.getLocationOnScreen(mTextViewPosInScreen);
        mPreLayoutTextView.getGlobalVisibleRect(mTextViewGlobalVisibleRect);

        // popupWindowY is the bottom of the start line and popupWindowOriginalY its top. For the
        // end line, popupWindowY2 is the top and popupWindowOriginalY2 the bottom.
        int startLine = textLayout.getLineForOffset(mStartCursorPos);
        int popupWindowX =  mTextViewPosInScreen[0] + TextLayoutUtil.getTextViewPaddingLeft(mPreLayoutTextView) +
                (int) textLayout.getPrimaryHorizontal(mStartCursorPos);
        int popupWindowY = mTextViewPosInScreen[1] +
                TextLayoutUtil.getTextViewPaddingTop(mPreLayoutTextView) +
                textLayout.getLineBottom(startLine);
        int popupWindowOriginalY = mTextViewPosInScreen[1] +
                TextLayoutUtil.getTextViewPaddingTop(mPreLayoutTextView)+
                textLayout.getLineTop(startLine);

        int endLine = textLayout.getLineForOffset(mEndCursorPos);
        int popupWindowX2 =  mTextViewPosInScreen[0] + TextLayoutUtil.getTextViewPaddingLeft(mPreLayoutTextView) +
                (int) textLayout.getPrimaryHorizontal(mEndCursorPos);
        int popupWindowY2 = mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTop(mPreLayoutTextView) +
                textLayout.getLineTop(endLine);
        int popupWindowOriginalY2 = mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTop(mPreLayoutTextView) +
                textLayout.getLineBottom(endLine);

        // 起始选择点在屏幕中显示
        if (popupWindowY2 >= mTextViewGlobalVisibleRect.top&&  popupWindowY <= mTextViewGlobalVisibleRect.bottom
                && (popupWindowX >= mTextViewGlobalVisibleRect.left || popupWindowX2 >= mTextViewGlobalVisibleRect.left)
                && (popupWindowX <= mTextViewGlobalVisibleRect.right || popupWindowX2<= mTextViewGlobalVisibleRect.right)
                && mTextViewPosInScreen[1] != 0) {
            // Reached only when the end line's top is at or below the visible top, the start
            // line's bottom is at or above the visible bottom, at least one endpoint's x lies
            // horizontally inside the rect, and the view's screen y is not 0. The popup is
            // anchored at the start x, between the start line's top and the end line's bottom.
            mItemsContenterPopupWindow.showOrUpdate(mPreLayoutTextView, getSelectedTextArray(),  popupWindowX, popupWindowOriginalY,
                    popupWindowOriginalY2);
        } else {
            // Every other case hides the popup, including a selection scrolled fully out of view.
            mItemsContenterPopupWindow.dismiss();
        }
    }

    @Override
    protected void showSelectView(int x, int y) {
        if (mPreLayoutTextView == null) {
            return;
        }
        // Unlike updatePosition, this passes x and y to the lookup without subtracting the view's
        // screen origin.
        int mPressDownCursorPos = TextLayoutUtil.getTextViewCharIndexNearByXYPosition(mPreLayoutTextView,
                mPreLayoutTextView.getLayout(), x, y);

        CharSequence text = mPreLayoutTextView.getText();
        // Returns early on empty text or an index outside 0 to length minus 1, so
        // SuggestTextSelection only ever receives an offset inside the text.
        if (TextUtils.isEmpty(text) || mPressDownCursorPos >= text.length() || mPressDownCursorPos < 0) {
            return;
        }
        // SuggestTextSelection supplies the initial range around the pressed character, and its
        // start and end become the two cursor offsets.
        SuggestTextSelection textNearbyPosInfo = new SuggestTextSelection(text, mPressDownCursorPos);
        mStartCursorPos = textNearbyPosInfo.startSelectIndex;
        mEndCursorPos = textNearbyPosInfo.endSelectIndex;

        // Both refresh calls read mStartCursorPos and mEndCursorPos, so the offsets must be set
        // and the selection applied before the handles and popup are placed. The showing flag and
        // the listener event come last.
        selectText();

        refreshSelectCursorViews();
        refreshOperateWindow();

        mIsShowingSelectViews = true;

        if (mTextSelectEventListener != null) {
            mTextSelectEventListener.onEvent("long_press_show", null);
        }
    }

    @Override
    protected void refreshSelectCursorView(Layout layout, int cursorPos, SelectCursorView cursorView) {
        // Checks the inherited mTextView rather than mPreLayoutTextView. This method does not
        // refresh mTextViewPosInScreen, so it uses the screen origin last stored by another
        // method.
        if (layout == null || mTextView == null || cursorView == null) {
            return;
        }
        mPreLayoutTextView.getGlobalVisibleRect(mTextViewGlobalVisibleRect);

        int line = layout.getLineForOffset(cursorPos);
        int popupWindowX = mTextViewPosInScreen[0] + TextLayoutUtil.getTextViewPaddingLeft(mPreLayoutTextView) +
                (int) layout.getPrimaryHorizontal(cursorPos);
        int popupWindowY = mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTop(mPreLayoutTextView) +
                layout.getLineTop(line);
        int popupWindowY2 = mTextViewPosInScreen[1] + TextLayoutUtil.getTextViewPaddingTop(mPreLayoutTextView) +
                layout.getLineBottom(line);
        // The handle's height is the line height. For example, a line top of 40 and bottom of 88
        // give 48.
        int textHeight = layout.getLineBottom(line)
                - layout.getLineTop(line);

        // Check visibility of cursor, if line not visible or mTextView invisible, don't show it.
        if (popupWindowY >= mTextViewGlobalVisibleRect.top && popupWindowY2 <= mTextViewGlobalVisibleRect.bottom
                && mTextViewPosInScreen[1] != 0) {
            // Stricter than the popup check: the whole line, top and bottom, must lie inside the
            // visible rect vertically, while x is not checked at all.
            cursorView.showOrUpdate(mPreLayoutTextView, popupWindowX, popupWindowY, textHeight);
        } else {
            cursorView.dismiss();
        }
    }

    @Override
    protected Layout getViewLayout() {
        if (mPreLayoutTextView != null) {
            return mPreLayoutTextView.getLayout();
        }
        return null;
    }

    @Override
    protected CharSequence getViewText() {
        if (mPreLayoutTextView != null) {
            return mPreLayoutTextView.getText();
        }
        // Returns an empty string rather than null when there is no view.
        return "";
    }

    @Override
    protected void onViewTextClick() {
        // Forwards a plain tap to the inherited listener when one is set. Otherwise the tap is
        // ignored.
        if (mTextClickListener != null) {
            mTextClickListener.onTextClick();
        }
    }
}
