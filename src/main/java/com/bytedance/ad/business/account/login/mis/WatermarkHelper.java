/*
 * Overlays an activity with a tilted grid of repeated text and removes it again. showWatermark
 * adds a full-size FrameLayout tagged "watermark" to the content root, with a WatermarkDrawable as
 * its background. removeWatermark finds that tag and detaches the view, so the tag is the only
 * state the two methods share. The drawable repaints the grid from its public fields on every
 * draw.
 */
package com.bytedance.ad.business.account.login.mis;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class WatermarkHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns null and adds nothing when a tagged view already exists, so a second call never
     * stacks watermarks; the drawable built first is then dropped.
     */
    public static WatermarkDrawable showWatermark(Activity activity, String text) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, text}, null, changeQuickRedirect, true, 693);
        if (proxy.isSupported) {
            return (WatermarkDrawable) proxy.result;
        }

        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = text;
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        View v = rootView.findViewWithTag("watermark");
        if (v != null) {
            return null;
        }

        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setTag("watermark");
        container.setBackground(drawable);
        rootView.addView(container);

        return drawable;
    }

    /**
     * Removes only the first tagged view found, and returns quietly when there is none.
     */
    public static void removeWatermark(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 694).isSupported) {
            return;
        }

        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        View v = rootView.findViewWithTag("watermark");
        if (v == null) {
            return;
        }
        rootView.removeView(v);
    }

    public static class WatermarkDrawable extends Drawable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String text = "hello";
        /**
         * ARGB colour: alpha 0x33 is 51 of 255, about 20% opaque.
         */
        public int color = 0x33989898;
        public float textSize = 15;

        /**
         * Degrees passed to Canvas.rotate; a negative value turns the grid counter-clockwise.
         */
        public float rotation = -20;


        private TextPaint paint = new TextPaint();

        private WatermarkDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {

            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 692).isSupported) {
                return;
            }

            int x = getBounds().right;
            int y = getBounds().bottom;
            // Diagonal of the bounds, taking right and bottom as the size; for example, 1080x1920
            // gives l = 2202.
            int l = (int) Math.sqrt(x * x + y * y);
            paint.setColor(color);
            paint.setTextSize(ScreenUtils.spToPx(textSize));
            paint.setAntiAlias(true);
            float textWidth = paint.measureText(text);
            // Empty text measures 0, so nothing is drawn.
            if (textWidth <= 0) {
                return;
            }
            StaticLayout staticLayout = new StaticLayout(text, paint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
            canvas.drawColor(0);
            canvas.rotate(rotation);
            // Rows are a tenth of the diagonal apart and run to the diagonal length, not the
            // height, so the rotated grid still spans the view; for l = 2202, i = 220 puts rows at
            // 220 through 2200.
            int i = l / 10;
            int row = 0;
            for (int hh = i; hh <= l; hh += i) {
                // every other row is shifted by one text width
                for (float ww = -x + (row % 2) * textWidth; ww < x; ww += 2 * textWidth) {
                    // Columns start at -x and step two text widths, leaving a gap one text wide;
                    // each copy translates to its cell and back, so the next copy starts from the
                    // rotated origin.
                    canvas.translate(ww, hh);
                    staticLayout.draw(canvas);
                    canvas.translate(-ww, -hh);
                }
                row++;
            }
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

}
