/*
 * ImageSpan that adds left and right margins to its width and, when the image is no taller than
 * the text line, centers it on the line's ascent-to-descent box instead of using ImageSpan's own
 * placement.
 */
package com.bytedance.components.comment.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import com.bytedance.components.comment.util.DeviceUtils;

public class MultiLineCenterSSImageSpan extends ImageSpan {

    /**
     * Extra horizontal space in pixels; it widens getSize and shifts x in draw.
     */
    public int mMarginLeft;
    public int mMarginRight;

    public MultiLineCenterSSImageSpan(Bitmap b) {
        super(b);
    }

    public MultiLineCenterSSImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public MultiLineCenterSSImageSpan(Drawable d) {
        super(d);
    }

    public MultiLineCenterSSImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public MultiLineCenterSSImageSpan(
            Context context, Uri uri) {
        super(context, uri);
    }

    public MultiLineCenterSSImageSpan(
            Context context, int resourceId) {
        super(context, resourceId);
    }

    public MultiLineCenterSSImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(
            Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(
            Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(
            Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public MultiLineCenterSSImageSpan(
            Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
            int start, int end,
            Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            // Makes the span exactly as tall as the drawable's bottom bound above the baseline,
            // with nothing below it. For example, a bottom of 40 gives ascent and top of -40 and
            // descent and bottom of 0.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        // For example, a right bound of 40 with margins of 4 and 4 gives a width of 48.
        return rect.right + mMarginLeft + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
            int start, int end, float x,
            int top, int y, int bottom, Paint paint) {
        x += mMarginLeft;
        Drawable b = getDrawable();
        if (b instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) b).getBitmap();
            // A null or recycled bitmap draws nothing.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
        }
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int lineHeight = fm.bottom - fm.top;
        if (lineHeight < b.getBounds().bottom) {//image height > line height
            // An image taller than the line falls back to ImageSpan's drawing, still shifted by
            // the left margin.
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            // save and restore keep the translation from leaking into later drawing on the canvas.
            canvas.save();
            int transY = y + fm.ascent;
            // For example, with y 100, ascent -30, descent 8 and an image 20 tall: 70 + (38 - 20)
            // / 2 = 79, so the image spans 79 to 99 inside the 70 to 108 text box.
            transY += (fm.descent - fm.ascent - b.getBounds().height()) / 2;
            if (DeviceUtils.isMiui()) {
                // On MIUI the image moves down by a quarter of the space between the descent and
                // the line bottom; bottom 112, y 100 and descent 8 add 1.
                transY += (bottom - y - fm.descent) / 4;// fix bottom position
            }
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
