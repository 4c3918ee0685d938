/*
 * Image span that reserves the drawable's height above the baseline. When the line is tall enough,
 * it draws the drawable vertically centred within the text's ascent-to-descent range. getSize sets
 * the font metrics and a width that includes both margins. draw shifts by the left margin, then
 * either centres the drawable itself or delegates to SSImageSpan when the font's top-to-bottom
 * height is smaller than the drawable.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.ss.android.common.util.DeviceUtils;

/**
 * 重写了draw方法，使其能够在多行textView中垂直居中.
 * 当文本行高不小于drawable高度，居中绘制.
 * 当文本行高小于drawable高度，交由父类绘制.
 *
 */

public class MultiLineCenterSSImageSpan extends SSImageSpan {
    /**
     * Horizontal gaps in pixels added to the span width; only the left one also shifts the
     * drawing.
     */
    public int mMarginLeft;
    public int mMarginRight;

    public MultiLineCenterSSImageSpan(Bitmap b) {
        super(b);
    }

    public MultiLineCenterSSImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public MultiLineCenterSSImageSpan(Drawable b) {
        super(b);
    }

    public MultiLineCenterSSImageSpan(Drawable b, String source) {
        super(b, source);
    }

    public MultiLineCenterSSImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public MultiLineCenterSSImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public MultiLineCenterSSImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // The line reserves the drawable's full bottom above the baseline and nothing below
            // it; e.g. bounds (0,0,30,40) with margins 4 and 6 give ascent -40 and width 40.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right + mMarginLeft + mMarginRight;
    }

    /**
     * 重写了draw方法.
     * 文本行高不小于drawable高度时，将drawable在ascent与descent之间垂直居中；MIUI 上额外下移一段距离。
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The margin is applied before either path, so the delegated draw is shifted too.
        x += (float) mMarginLeft;
        Drawable b = getDrawable();
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();

        // 文本行高小于drawable高度，交由父类绘制.
        if (pfm.bottom - pfm.top < b.getBounds().bottom) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }

        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        canvas.save();
        // Example: y=100, ascent=-30, descent=8 and a 20 px drawable give an ascent line at 70 and
        // half the spare space (38-20)/2=9, so the drawable spans 79 to 99.
        int buttom = y + pfm.ascent;
        int transY = (pfm.descent - pfm.ascent - b.getBounds().height()) / 2;
        transY = buttom + transY;

        if (DeviceUtils.isMiui()) {
            // MIUI 上额外下移基线下方剩余空间的 1/4
            transY = transY + (bottom - y - pfm.descent) / 4;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }


}
