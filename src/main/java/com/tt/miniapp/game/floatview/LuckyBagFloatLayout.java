/*
 * Holds the views and size values of a floating lucky-bag widget, and gives its package touch and
 * click hooks for the image and text, a red-dot toggle and the image container's position.
 */
package com.tt.miniapp.game.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LuckyBagFloatLayout extends LinearLayout {
    /**
     * All size and position fields start at -1, and no method of this class assigns them, so the
     * getters return -1 until something else in the package writes them.
     */
    int layoutX = -1;
    int layoutY = -1;
    int layoutMargin = -1;

    int layoutShowWidth = -1;
    int layoutHideWidth = -1;
    int layoutShowHeight = -1;
    int layoutHideHeight = -1;

    /**
     * The constructors never assign these views, so calling a method that uses one before it is
     * set throws NullPointerException.
     */
    ImageView floatImage;
    RelativeLayout imageLayout;
    ImageView textView;
    ImageView redDot;
    boolean isDragging = false;
    boolean isShowing = false;

    public LuckyBagFloatLayout(Context context) {
        super(context);
    }

    public LuckyBagFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyBagFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLayoutShowWidth() {
        return layoutShowWidth;
    }

    public int getLayoutHideWidth() {
        return layoutHideWidth;
    }

    public int getLayoutShowHeight() {
        return layoutShowHeight;
    }

    public int getLayoutHideHeight() {
        return layoutHideHeight;
    }

    /***
     * 注册图片触摸事件
     */
    void setImageOnTouchListener(OnTouchListener l) {
        floatImage.setOnTouchListener(l);
    }

    /**
     * 注册文字点击事件
     */
    void setTextOnClickListener(OnClickListener l) {
        textView.setOnClickListener(l);
    }

    public void setRedDot(boolean visibility) {
        if (visibility) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so hiding it does
            // not shift nearby views.
            redDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * getTop and getLeft are measured from imageLayout's own parent, not from the screen.
     */
    public int getImageTop() {
        return imageLayout.getTop();
    }

    public int getImageLeft() {
        return imageLayout.getLeft();
    }

}
