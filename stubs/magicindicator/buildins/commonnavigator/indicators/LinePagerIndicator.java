// Stand-in for the MagicIndicator tab library's line mark: a line of the given height and colour
// under the selected tab (mode 0: the tab's width; MODE_EXACTLY: lineWidth, centred under it).
package magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private float lineWidth;
    /**
     * Never applied here; the library animates the line's ends with these.
     */
    private android.view.animation.Interpolator startInterpolator;
    private android.view.animation.Interpolator endInterpolator;
    private int left;
    private int right;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public int getMode() {
        return mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public android.view.animation.Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public void setStartInterpolator(android.view.animation.Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public android.view.animation.Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public void setEndInterpolator(android.view.animation.Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * Only the first colour is used; the library blends the listed colours as pages scroll.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    @Override
    public void onSelected(int left, int right) {
        this.left = left;
        this.right = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mode 1 insets a quarter each side here; the library's wrap-content mode matches the
        // title's content width.
        float inset = mode == 0 ? 0 : (right - left) / 4f;
        if (mode == MODE_EXACTLY && lineWidth > 0) {
            inset = (right - left - lineWidth) / 2f;
        }
        float bottom = getHeight() - yOffset;
        canvas.drawRoundRect(new RectF(left + inset, bottom - lineHeight, right - inset, bottom), roundRadius, roundRadius, paint);
    }
}
