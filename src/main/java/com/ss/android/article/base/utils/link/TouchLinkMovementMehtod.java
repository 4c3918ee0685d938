/*
 * Gives TextViews pressed-state feedback and click dispatch for TouchableSpan links. On touch down
 * it marks the span under the finger as pressed and selects its text, and moving off that span
 * clears both. On any other action, a span that is still pressed is released and the event goes to
 * LinkMovementMethod. The static getPressedSpan helpers map a touch point to a text offset through
 * the view's layout.
 */
package com.ss.android.article.base.utils.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bytedance.article.common.ui.prelayout.view.PreLayoutTextView;

public class TouchLinkMovementMehtod extends LinkMovementMethod {
    /**
     * This is created lazily on the first getInstance call and then shared, so every view that
     * uses it also shares mPressedSpan.
     */
    private static TouchLinkMovementMehtod sInstance;

    private TouchableSpan mPressedSpan;



    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new TouchLinkMovementMehtod();
        }

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = getPressedSpan(widget, buffer, event);
            // Only a change of span clears the press; moving within the pressed span, or moving
            // when no span is pressed, changes nothing.
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // For up and every other action, super runs only while a span is still pressed, so a
            // drag that has left the span never reaches it.
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }

            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }

        // The event is always consumed, including touches that hit no span.
        return true;
    }

    public static TouchableSpan getPressedSpan(TextView textView, Spanned spannable, MotionEvent event) {
        if (spannable == null) {
            return null;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Subtracting the total padding and adding the scroll offsets turns view coordinates into
        // layout coordinates.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }

        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        // getOffsetForHorizontal snaps a point past the text to the nearest offset, so a touch
        // beyond a line's end gives lineEnd and is rejected here rather than hitting a span that
        // ends there.
        if (off >= lineStart && off < lineEnd) {
            TouchableSpan[] spans = spannable.getSpans(off, off, TouchableSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
        }

        return null;
    }

    public static TouchableSpan getPressedSpan(PreLayoutTextView textView, Spanned spannable, MotionEvent event) {
        if (spannable == null) {
            return null;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // This uses the same mapping as above, but with plain padding instead of total padding.
        x -= textView.getPaddingLeft();
        y -= textView.getPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();


		Layout layout = textView.getLayout();
		if (layout == null) {
			return null;
		}

        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        if (off >= lineStart && off < lineEnd) {
            TouchableSpan[] spans = spannable.getSpans(off, off, TouchableSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
        }

        return null;
    }
}
