/*
 * Turns taps on clickable spans of a TextView into span clicks, with a pressed state shown during
 * the touch. On ACTION_DOWN it maps the touch point to a character offset, takes the first
 * ClickableSpan at that offset as a TouchableSpan, marks it pressed and keeps it in mSpan.
 * ACTION_UP clears the pressed state and fires onClick, and ACTION_CANCEL only clears it. mSpan
 * carries state from one event of a gesture to the next, and any exception makes the listener
 * report the event as unhandled.
 */
package com.bytedance.article.common.ui.richtext;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.utils.link.TouchableSpan;

public class TTRichOnTouchListener implements View.OnTouchListener {
    private TouchableSpan mSpan = null;
    private TextView mAssociatedView;
    public TTRichOnTouchListener(TextView associatedView) {
        mAssociatedView = associatedView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            CharSequence text = ((TextView) v).getText();
            // The text is wrapped in a Spannable so that getSpans can be queried whatever concrete
            // type getText returns.
            Spannable sp1 = Spannable.Factory.getInstance().newSpannable(text);

            TextView widget = (TextView) v;

            int action = event.getAction();


            if (action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // The touch point moves from view coordinates into layout coordinates. For
                // example, x=50 with total left padding 10 and scrollX 0 becomes layout x 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width range at off returns the spans covering that offset, and only the
                // first one is used. A ClickableSpan that is not a TouchableSpan fails the cast,
                // and the catch then returns false.
                ClickableSpan[] link = sp1.getSpans(off, off, ClickableSpan.class);
                if (link != null && link.length > 0) {
                    mSpan = (TouchableSpan) link[0];
                    mSpan.setPressed(true);
                    v.invalidate();
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mSpan.setPressed(false);
                v.invalidate();
                mSpan = null;
            } else if (action == MotionEvent.ACTION_UP) {
                if (mSpan != null) {
                    // mSpan is cleared before onClick runs, so a later gesture never sees the span
                    // that was just clicked.
                    TouchableSpan span = mSpan;
                    mSpan = null;
                    span.setPressed(false);
                    v.invalidate();
                    span.onClick(widget);
                    return true;
                }
            }

            // The down event returns false even when it finds a span, so the view's own touch
            // handling still runs.
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
