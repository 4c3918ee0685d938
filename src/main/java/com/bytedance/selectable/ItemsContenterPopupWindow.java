/*
 * Shows a horizontal row of tappable text items in a popup window placed near a text selection.
 * addMenuItem builds each item, restyles the row's backgrounds by position, re-measures the row,
 * and recomputes the window size and the screen bounds that showOrUpdate clamps against.
 * showOrUpdate stores the current selected texts, places the window above the given point (or
 * lower down when there is no room), and either moves the open window or opens it. A click on an
 * item passes the item id and the texts from the latest showOrUpdate to the listener. Items are
 * expected to be added before showing, since the bounds stay zero until then.
 */
package com.bytedance.selectable;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.textselector.R;

import java.util.ArrayList;
import java.util.List;

public class ItemsContenterPopupWindow {
    private Context mContext;

    private LinearLayout mItemContenterLayout;
    private List<TextView> mMenuItemList = new ArrayList<>();
    private PopupWindow mItemContenterWindow;

    private SelectMenuItem.OnMenuItemClickListener mMenuItemClickListener;
    private String[] mSelectedTextArray;
    /**
     * Bounds for the window's top-left corner, set by addMenuItem; mMixY is the top limit and
     * always equals mMinX.
     */
    private int mMinX;
    private int mMixY;
    private int mMaxX;
    private int mMaxY;
    private int dp15;

    ItemsContenterPopupWindow(Context context) {
        mContext = context;
        dp15 = dp2px(15);
        initItemContenterLayout(context);
        initItemContenterPopupWindow();
    }

    private void initItemContenterLayout(Context context) {
        mItemContenterLayout = new LinearLayout(context);
        mItemContenterLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    private void initItemContenterPopupWindow() {
        mItemContenterWindow = new PopupWindow(mItemContenterLayout);
        mItemContenterWindow.setClippingEnabled(false);
    }

    public void showOrUpdate(View v, String[] selectedTextArray, int popupWindowX, int popupWindowY, int popupWindowH) {
        mSelectedTextArray = selectedTextArray;

        int adjustX;
        int adjustY;

        // Horizontally the window starts 52dp left of popupWindowX and is clamped into [mMinX,
        // mMaxX]; at density 2, x=20 gives 20-104=-84, clamped to 30. Vertically it sits 4dp above
        // popupWindowY; if that crosses the top limit it moves to popupWindowH+32dp, and if that
        // passes mMaxY it goes to the midpoint of the two limits.
        adjustX = popupWindowX - dp2px(52);
        adjustY = popupWindowY - mItemContenterWindow.getHeight() - dp2px(4);

        adjustX = adjustX < mMinX ? mMinX : (adjustX > mMaxX ? mMaxX : adjustX);
        if (adjustY < mMixY) {
            adjustY = popupWindowH + dp2px(32);
            adjustY = adjustY > mMaxY ? (mMixY + mMaxY) / 2 : adjustY;
        }
        // When adjustY is still outside the vertical limits nothing is shown or moved, so an
        // already open window stays where it was.
        if (!(adjustY < mMixY || adjustY > mMaxY)) {
            try {
                if (mItemContenterWindow.isShowing()) {
                    // -1 keeps the current width and height
                    mItemContenterWindow.update(adjustX, adjustY, -1, -1);
                } else {
                    mItemContenterWindow.showAtLocation(v, Gravity.NO_GRAVITY, adjustX, adjustY);
                    // After opening, the same window, anchor and position are also passed to
                    // VdsAgent when its isRightClass check succeeds.
                    if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation",
                            "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                        VdsAgent.showAtLocation(mItemContenterWindow, v, Gravity.NO_GRAVITY, adjustX, adjustY);
                    }
                }
            } catch (Exception e) {
                // Failures of show or update are printed and swallowed, so they do not reach the
                // caller.
                e.printStackTrace();
            }
        }
    }

    void addMenuItem(final SelectMenuItem selectMenuItem) {
        TextView item = new TextView(mContext);
        item.setTextColor(mContext.getResources().getColorStateList(R.color.text_selector_menu_text));
        item.setTextSize(14);
        item.setText(selectMenuItem.mMenuTitle);

        // mSelectedTextArray is read at click time, so the listener gets the texts from the most
        // recent showOrUpdate, not those present when the item was added.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onMenuItemClick(selectMenuItem.mItemId, mSelectedTextArray);
                }
            }
        });

        // This runs before addView, so every item, including the new one, already has its
        // position-based background when the row is measured.
        updateMenuItemList(item);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mItemContenterLayout.addView(item, params);

        // The row is measured at its natural size, and the window takes that size, which grows
        // with each added item.
        mItemContenterLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mItemContenterWindow.setWidth(mItemContenterLayout.getMeasuredWidth());
        mItemContenterWindow.setHeight(mItemContenterLayout.getMeasuredHeight());

        // The window's top-left corner may range over x in [15dp, screen width - 15dp - window
        // width] and y in [15dp, screen height - window height]; this is recomputed here because
        // the width changes with every item.
        mMixY = mMinX = dp15;
        mMaxX = TextLayoutUtil.getScreenWidth(mContext) - dp15 - mItemContenterWindow.getWidth();
        mMaxY = TextLayoutUtil.getScreenHeight(mContext) - mItemContenterWindow.getHeight();
    }

    /**
     * A lone item gets the single-item background. Otherwise every item is restyled, because
     * adding one turns the previous last item into a middle one; with three items that gives
     * first, mid, last.
     */
    private void updateMenuItemList(TextView newItem) {
        mMenuItemList.add(newItem);

        if (mMenuItemList.size() == 1) {
            newItem.setBackgroundResource(R.drawable.text_selector_one_item_bg);
        } else {
            for (int i = 0; i < mMenuItemList.size(); i++) {
                if (i == 0) {
                    mMenuItemList.get(i).setBackgroundResource(R.drawable.text_selector_first_item_bg);
                } else if (i == mMenuItemList.size() - 1) {
                    mMenuItemList.get(i).setBackgroundResource(R.drawable.text_selector_last_item_bg);
                } else {
                    mMenuItemList.get(i).setBackgroundResource(R.drawable.text_selector_mid_item_bg);
                }
            }
        }
    }

    void setOnMenuItemClickListener(SelectMenuItem.OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    private int dp2px(int dp) {
        return TextLayoutUtil.dp2px(mContext, dp);
    }

    public void dismiss() {
        try {
            mItemContenterWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the window, context and listener references; showOrUpdate and addMenuItem use them, so
     * they belong before this call.
     */
    void release() {
        mItemContenterWindow = null;
        mContext = null;
        mMenuItemClickListener = null;
    }

}
