/*
 * Singleton of view-styling helpers, each applying one text, size, padding, margin or background
 * setting to a view. Most helpers skip a null view. Dimensions passed as dip are converted to
 * pixels with UIUtils.dip2Px and truncated to int. Integer type codes choose which sides a margin
 * or padding call changes. setViewSize and getBackgroundDrawable take pixel values unchanged.
 */
package com.ss.android.article.base.feature.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.image.AsyncImageView;

public class StyleSetUtil {

    public static final int TEXT_OLD_STYLE = 0;
    public static final int TEXT_NEW_STYLE = 1;
    public static final int TEXT_NEW_BORD_STYLE = 2;


    public static int STYLE_SET_OLD_LEFT_RIGHT_MARGIN = 15;
    public static int STYLE_SET_NEW_LEFT_RIGHT_MARGIN = 20;
    public static int STYLE_SET_GRAY_SPACING_4 = 4;
    public static int STYLE_SET_GRAY_SPACING_8 = 8;
    public static int STYLE_SET_GRAY_SPACING_12 = 12;
    public static int STYLE_SET_GRAY_SPACING_18 = 18;

    /**
     * Side codes for setViewLeftRightMargin and setViewLeftRightPadding; 3 sets both sides, and
     * any other value changes nothing.
     */
    public static int STYLE_SET_LEFT_MARGIN = 1;
    public static int STYLE_SET_RIGHT_MARGIN = 2;
    public static int STYLE_SET_LEFT_AND_RIGHT_MARGIN = 3;

    /**
     * Side codes for setViewTopBottomPadding, numerically equal to the left/right codes; 3 sets
     * both sides.
     */
    public static int STYLE_SET_TOP_MARGIN = 1;
    public static int STYLE_SET_BOTTOM_MARGIN = 2;
    public static int STYLE_SET_TOP_AND_BOTTOM_MARGIN = 3;

    /**
     * JVM class initialization creates the instance once, on the first getInstance call.
     */
    private static class InnerHolder {
        private static final StyleSetUtil sInstance = new StyleSetUtil();
    }

    public static StyleSetUtil getInstance() {
        return InnerHolder.sInstance;
    }

    public void setTextSize(TextView textView, float size, float spacingToAdd) {
        if (textView != null) {
            // TextView.setTextSize(float) reads size as sp. Multiplier 1.0 means only
            // spacingToAdd, in pixels, is added between lines.
            textView.setTextSize(size);
            textView.setLineSpacing(spacingToAdd, 1.0f);

        }
    }

    public void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextColor(TextView textView, ColorStateList color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextBoldStyle(TextView textView, boolean bold) {
        if (textView != null) {
            // Applies synthetic bold on the existing paint, so the typeface itself is left
            // unchanged.
            TextPaint tp = textView.getPaint();
            if (tp != null) {
                tp.setFakeBoldText(bold);
            }
        }
    }

    public void setTextLineSpacing(TextView textView, float spacingToAdd, float mult) {
        if (textView != null) {
            textView.setLineSpacing(spacingToAdd, mult);
        }
    }

    public void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void setViewHeight(Context context, View view, float h) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // h is in dip: 44 at density 2.0 becomes 88 px. The view must already have layout
            // params.
            params.height = (int) UIUtils.dip2Px(context, h);
            view.setLayoutParams(params);
        }
    }

    public void setViewLeftRightMargin(View v,int type, int dip) {
        if (v != null) {
            // The cast requires the current layout params to be MarginLayoutParams, otherwise a
            // ClassCastException is thrown. Re-setting the params makes the new margins take
            // effect.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if(type == STYLE_SET_LEFT_MARGIN) {
                lp.leftMargin = (int) UIUtils.dip2Px(v.getContext(), dip);
            }else if(type == STYLE_SET_RIGHT_MARGIN) {
                lp.rightMargin = (int) UIUtils.dip2Px(v.getContext(), dip);
            }else if(type == STYLE_SET_LEFT_AND_RIGHT_MARGIN) {
                // Both sides receive the same converted value.
                lp.leftMargin = (int) UIUtils.dip2Px(v.getContext(), dip);
                lp.rightMargin = (int) UIUtils.dip2Px(v.getContext(), dip);
            }
            v.setLayoutParams(lp);
        }
    }

    public void setViewLeftRightPadding(View v,int type, int dip) {
        if (v != null) {
            // Sides not selected keep their current padding: type 1 with dip 15 at density 3 sets
            // only left to 45 px.
            int padding = (int) UIUtils.dip2Px(v.getContext(), dip);
            if(type == STYLE_SET_LEFT_MARGIN) {
                v.setPadding(padding, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
            }else if(type == STYLE_SET_RIGHT_MARGIN) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), padding, v.getPaddingBottom());
            }else if(type == STYLE_SET_LEFT_AND_RIGHT_MARGIN) {
                v.setPadding(padding, v.getPaddingTop(), padding, v.getPaddingBottom());
            }
        }
    }

    public void setViewTopBottomPadding(View v,int type, int dip) {
        if (v != null) {
            int padding = (int) UIUtils.dip2Px(v.getContext(), dip);
            // Same pattern as the left/right variant, but applied to the top and bottom sides.
            if(type == STYLE_SET_TOP_MARGIN) {
                v.setPadding(v.getPaddingLeft(), padding, v.getPaddingRight(), v.getPaddingBottom());
            }else if(type == STYLE_SET_BOTTOM_MARGIN) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), padding);
            }else if(type == STYLE_SET_TOP_AND_BOTTOM_MARGIN) {
                v.setPadding(v.getPaddingLeft(), padding, v.getPaddingRight(), padding);
            }
        }
    }

    public void setViewAllPadding(View v, float dip) {
        if (v != null) {
            // The float dip is truncated after conversion: 2.5 dip at density 1.5 gives 3.75,
            // which becomes 3 px on every side.
            int padding = (int) UIUtils.dip2Px(v.getContext(), dip);
            v.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * true sets only the top margin and false only the bottom; the same MarginLayoutParams cast
     * requirement applies.
     */
    public void setViewTopBottomMargin(View v, boolean topmargin, int dip) {
        if (v != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (topmargin) {
                lp.topMargin = (int) UIUtils.dip2Px(v.getContext(), dip);
            } else {
                lp.bottomMargin = (int) UIUtils.dip2Px(v.getContext(), dip);
            }
            v.setLayoutParams(lp);
        }
    }

    public void setViewSize(View v, int width, int height) {
        if (v != null) {
            // width and height are used as given, either pixels or LayoutParams constants, with no
            // dip conversion.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    public void setLinearLayoutSize(ViewGroup v, int width, int height){
        // Replaces any existing params with fresh LinearLayout params, discarding previous margins
        // and weight.
        v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * Builds a new GradientDrawable on each call. corner and borderSize are pixels, and a
     * borderSize of 0 draws no visible border.
     */
    public Drawable getBackgroundDrawable(int bgColor, int corner, int borderSize, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor); // 默认的背景颜色
        drawable.setStroke(borderSize, borderColor);
        drawable.setCornerRadius(corner);
        return drawable;
    }

    public void setBackgroundDrawable(View v, int bgColor, int corner, int borderSize, int borderColor) {
        if (v != null) {
            v.setBackgroundDrawable(getBackgroundDrawable(bgColor, corner, borderSize, borderColor));
        }
    }

    public void setBackgroundDrawable(View v,Drawable drawable){
    	if(v!= null){
    		v.setBackgroundDrawable(drawable);
    	}
    }


    public void setImageRadius(AsyncImageView imageView, float radius) {
        imageView.setImageRadius(radius);
    }

    public void setImageBorder(AsyncImageView imageView, boolean needBorder, int borderColor) {
        if (imageView != null) {
            // Delegates the border flag and color to AsyncImageView unchanged.
            imageView.setNewStyleImageBorder(needBorder, borderColor);
        }
    }

}
