/*
 * A LinearLayout that caps its own measured size. The limits are computed once, at construction,
 * from the current screen orientation and screen height. onMeasure then shrinks any larger
 * incoming width or height to those limits and keeps each measure mode unchanged. Because the
 * limits are not recomputed afterwards, they reflect the orientation the view was created in.
 */
package com.tt.miniapp.permission;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bytedance.bdp.bdpbase.util.DevicesUtil;
import com.bytedance.bdp.bdpbase.util.UIUtils;
import com.bytedance.bdp.resources.BdpResources;

@Deprecated
public class SubscribeMsgLayout extends LinearLayout {
    /**
     * A value of -1 or less turns the width cap off, because onMeasure applies it only when it is
     * positive.
     */
    private float maxWidth;        // 最大宽度
    private float maxHeight;        // 最大高度

    public SubscribeMsgLayout(Context context) {
        super(context);
        calculateSizeLimits();
    }

    public SubscribeMsgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        calculateSizeLimits();
    }

    public SubscribeMsgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        calculateSizeLimits();
    }

    public SubscribeMsgLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        calculateSizeLimits();
    }

    /**
     * Every constructor calls this, so the caps are always set before the first measure pass. For
     * example, in portrait on a 2000 px tall screen the width cap is -1 (no cap) and the height
     * cap is 1500.
     */
    private void calculateSizeLimits() {
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // 横屏时限制宽度，竖屏时不限制宽度
        maxWidth = isLandscape ? (int) UIUtils.dip2Px(getContext(), getContext().getResources().getInteger(BdpResources.integer.bdpapp_m_permission_dialog_base_max_width)) : -1;
        // 横屏时高度上限为屏幕高度，竖屏时为屏幕高度的 75%
        maxHeight = isLandscape ? DevicesUtil.getScreenHight(getContext()) : (int) (DevicesUtil.getScreenHight(getContext()) * 0.75f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth = widthSize;
        // The caps only shrink the size. A parent offering less than the cap passes through
        // unchanged.
        if (maxWidth > 0) {
            if (widthSize > maxWidth) {
                finalWidth = (int) maxWidth;
            }
        }

        int finalHeight = heightSize;
        if (maxHeight > 0) {
            if (heightSize > maxHeight) {
                finalHeight = (int) maxHeight;
            }
        }

        // The specs are rebuilt with the original modes. An EXACTLY spec becomes exact at the
        // capped size, and an AT_MOST spec becomes a tighter upper bound.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(finalWidth, widthMode),
                MeasureSpec.makeMeasureSpec(finalHeight, heightMode));
    }
}
