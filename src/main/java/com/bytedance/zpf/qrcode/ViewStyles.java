/*
 * Builds rounded, state-aware button backgrounds in code. For example, applyButtonStyle(b, 2, 60,
 * c) gives an enabled button a fill of c with a 60 px corner radius. Pressed, it shows a white
 * fill with a 2 px border of c, and disabled, it falls back to a gray fill with a 10 px radius.
 */
package com.bytedance.zpf.qrcode;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

public class ViewStyles {

    public static GradientDrawable roundedRect(int r, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius and, in the stroked variant, the stroke width are both in pixels.
        drawable.setCornerRadius(r);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    public static GradientDrawable strokedRoundedRect(int r, int color, int strokedColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, strokedColor);
        drawable.setColor(color);
        drawable.setCornerRadius(r);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    public static StateListDrawable stateDrawable(Drawable pressed, Drawable enabled) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so pressed-and-enabled must come
        // before enabled. The empty state set goes last and catches disabled views.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enabled);
        GradientDrawable gradientDrawable = ViewStyles.roundedRect(10, Color.GRAY);
        stateListDrawable.addState(new int[]{}, gradientDrawable);
        return stateListDrawable;
    }

    public static StateListDrawable stateButtonDrawable(int corner, int strokeWidth, int backgroundColor, int color) {
       return stateDrawable(strokedRoundedRect(corner, backgroundColor, color, strokeWidth), roundedRect(corner, color));
    }

    public static void applyButtonStyle(TextView button, int strokeWidth, int corner, int color) {

        button.setBackgroundDrawable(stateButtonDrawable(corner, strokeWidth, Color.WHITE, color));
        button.setTextColor(TextColors.create(color, Color.WHITE));
        button.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
    }
}
