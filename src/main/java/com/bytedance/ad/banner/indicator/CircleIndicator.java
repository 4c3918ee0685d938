package com.bytedance.ad.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.bytedance.ad.banner.config.BannerConfig;

/**
 * A row of dots under the banner, the current page's dot larger and in the active colour.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BannerConfig config = new BannerConfig();
    private int count;
    private int current;

    public CircleIndicator(Context context) {
        super(context);
    }

    public void setConfig(BannerConfig config) {
        this.config = config;
        requestLayout();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int step = config.getActiveDotRadius() * 2 + config.getDotSpacing();
        setMeasuredDimension(Math.max(0, count * step), config.getActiveDotRadius() * 2 + config.getBottomOffset());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int active = config.getActiveDotRadius();
        int step = active * 2 + config.getDotSpacing();
        for (int i = 0; i < count; i++) {
            boolean selected = i == current;
            paint.setColor(selected ? config.getActiveColor() : config.getInactiveColor());
            canvas.drawCircle(i * step + active, active, selected ? active : config.getDotRadius(), paint);
        }
    }
}
