// Stand-in for the article UI's digg (like) button: an icon and a count; selected shows the
// "digged" icon and colour, and a tap toggles it (a second tap only when re-clicks are enabled).
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DiggLayout extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mText;
    private int mSelectedRes;
    private int mNormalRes;
    private int mSelectedColorRes;
    private int mNormalColorRes;
    private boolean mReclick;

    public DiggLayout(Context context) {
        this(context, null);
    }

    public DiggLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIcon = new ImageView(context);
        mText = new TextView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setResource(int selectedRes, int normalRes, boolean nightMode) {
        mSelectedRes = selectedRes;
        mNormalRes = normalRes;
        tryRefreshTheme();
    }

    public void setTextColor(int selectedColorRes, int normalColorRes) {
        mSelectedColorRes = selectedColorRes;
        mNormalColorRes = normalColorRes;
        tryRefreshTheme();
    }

    public void enableReclick(boolean reclick) {
        mReclick = reclick;
    }

    public void setDrawablePadding(float padding) {
        mText.setPadding((int) padding, 0, 0, 0);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public String getText() {
        return mText.getText().toString();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tryRefreshTheme();
    }

    /** A tap: toggles the digg, or keeps it when already digged and re-clicks are off. */
    public void onDiggClick() {
        if (!isSelected() || mReclick) {
            setSelected(!isSelected());
        }
    }

    public void tryRefreshTheme() {
        int icon = isSelected() ? mSelectedRes : mNormalRes;
        if (icon != 0) {
            mIcon.setImageResource(icon);
        }
        int color = isSelected() ? mSelectedColorRes : mNormalColorRes;
        if (color != 0) {
            mText.setTextColor(getResources().getColor(color));
        }
    }
}
