/*
 * When text is cut off at the line limit, the view rewrites it once as the visible prefix, an
 * ellipsis character and a suffix supplied by the caller. The caller sets the suffix, and
 * optionally a force flag, before drawing. dispatchDraw inspects the laid-out text, builds the
 * replacement, clears the suffix and calls setText, so the redraw that follows does not append the
 * suffix again. A registered DispatchDrawListener is told when a draw pass has been examined.
 */
package com.ss.android.article.base.feature.feed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 省略时在末尾追加后缀的 TextView
 */
public class EllipsisAppendSuffixTextView extends TextView {
    public interface DispatchDrawListener {
        void onDispatchDraw();
    }

    /**
     * 判断是否有省略号
     */
    private boolean mHasEllipsis = false;
    /**
     * Consumed by the first draw pass that examines it: cleared after appending, and also when no
     * ellipsis is needed or the offset is out of range.
     */
    private CharSequence mAppendSuffix;
    private boolean mForceEllipsis = false;

    /**
     * Becomes true after a forced ellipsis has been applied; nothing in this class resets it.
     */
    private boolean mHasImage = false;
    /**
     * Mirrors setMaxLines so dispatchDraw can find the last visible line; the default leaves every
     * line visible.
     */
    private int mMaxLineCount = Integer.MAX_VALUE;
    private DispatchDrawListener mOnDrawListener;

    public EllipsisAppendSuffixTextView(Context context) {
        super(context);
    }

    public EllipsisAppendSuffixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisAppendSuffixTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every non-empty text gets one trailing space, including the rebuilt text set from
        // dispatchDraw, so the layout's text is one character longer than what the caller passed.
        if (text != null && text.length() > 0) {
            text = TextUtils.concat(text, " ");
        }
        super.setText(text, type);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        mMaxLineCount = maxlines;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Layout layout = getLayout();
        int lineCount = layout.getLineCount();

        if (lineCount <= 0) {
            onDispatchDraw();
            return;
        }

        int lastLine = Math.min(lineCount, mMaxLineCount) - 1;
        int ellipsisCount = layout.getEllipsisCount(lastLine);
        mHasEllipsis = (ellipsisCount > 0) || (lineCount > mMaxLineCount);
        if (layout != null && mAppendSuffix != null && mAppendSuffix.length() > 0) {
            if (layout instanceof StaticLayout) {
                // Without a real or forced ellipsis the suffix is dropped; this return and the
                // range check below skip the draw listener.
                if (!mHasEllipsis && !mForceEllipsis) {
                    mAppendSuffix = null;
                    return;
                }
                // Subtracts the suffix length and the ellipsized character count from the end of
                // the last visible line, so the suffix fits where the text was cut. Example: line
                // end 50, suffix length 4 and 6 ellipsized characters give endOffset 40, and the
                // text becomes the first 40 characters, then the ellipsis character, then the
                // suffix.
                int endOffset = layout.getLineEnd(lastLine) - mAppendSuffix.length()
                        - ellipsisCount;
                CharSequence text = layout.getText();
                if (TextUtils.isEmpty(text) || endOffset > text.length() || endOffset < 0) {
                    mAppendSuffix = null;
                    return;
                }
                text = text.subSequence(0, endOffset);
                SpannableStringBuilder spannable = new SpannableStringBuilder(text != null ?
                        text : "");
                spannable.append('\u2026');
                spannable.append(mAppendSuffix);
                // Cleared before setText so the redraw that setText causes skips this branch.
                mAppendSuffix = null;
                if (mForceEllipsis) {
                    mForceEllipsis = false;
                    mHasImage = true;
                }
                setText(spannable);
            }
            // Also reached for layouts that are not a StaticLayout, which are left unchanged.
            onDispatchDraw();
        } else {
            onDispatchDraw();
        }
    }

    public boolean hasEllipsis() {
        return mHasEllipsis;
    }

    public boolean hasImage() {
        return mHasImage;
    }

    public void setForceEllipsis(boolean forceEllipsis) {
        mForceEllipsis = forceEllipsis;
    }

    public void setAppendSuffix(CharSequence appendSuffix) {
        mAppendSuffix = appendSuffix;
    }

    public void setDispatchDrawListener(DispatchDrawListener listener) {
        mOnDrawListener = listener;
    }

    private void onDispatchDraw() {
        if (mOnDrawListener != null) {
            mOnDrawListener.onDispatchDraw();
        }
    }
}
