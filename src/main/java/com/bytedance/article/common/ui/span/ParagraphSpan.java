/*
 * Adds extra space above the first line and below the last line covered by this span by widening
 * the font metrics. Lines in the middle of the span keep their height.
 */
package com.bytedance.article.common.ui.span;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

public class ParagraphSpan implements LineHeightSpan {

    private int mTopSpacing;
    private int mBottomSpacing;

    public ParagraphSpan(int topSpacing, int bottomSpacing) {
        this.mTopSpacing = topSpacing;
        this.mBottomSpacing = bottomSpacing;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv, int v, Paint.FontMetricsInt fm) {
        Spanned spanned = (Spanned) text;
        int sstart = spanned.getSpanStart(this);
        int send = spanned.getSpanEnd(this);

        // The first line of the span moves ascent and top up by the top spacing.
        if (start == sstart) {
            fm.ascent -= mTopSpacing;
            fm.top -= mTopSpacing;
        }

        // The last line moves descent and bottom down; a one-line span gets both spacings.
        if (end == send) {
            fm.descent += mBottomSpacing;
            fm.bottom += mBottomSpacing;
        }
    }
}
