/*
 * A TextView that shows a reaction count, shortening large numbers with Chinese unit suffixes. It
 * also stores a current position and width and the values an animation should reach, which other
 * code sets and reads; nothing in this class uses them to lay out or draw.
 */
package com.bytedance.article.common.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.businessviewdigglayout.R;

@SuppressLint({"AppCompatCustomView"})
public class EmojiCountText extends TextView{
    boolean isSelected;
    int count;
    private float posX;
    private float widthe;
    private float animatedToPosX;
    private float animatedToWidth;

    public EmojiCountText(Context context) {
        this(context, 0);
    }

    public EmojiCountText(Context context, int count) {
        this(context, count, false);
    }

    // The fields are reset to defaults and then overwritten with the arguments. The text size
    // comes from EmojiData.COUNT_TEXT_SIZE, so EmojiData's static block runs before it is read.
    // updateCount fills in the first text.
    public EmojiCountText(Context context, int count, boolean isSeleted) {
        super(context);
        this.isSelected = false;
        this.count = 0;
        this.posX = 0.0F;
        this.widthe = 0.0F;
        this.animatedToPosX = 0.0F;
        this.animatedToWidth = 0.0F;
        this.count = count;
        this.isSelected = isSeleted;
        setGravity(Gravity.CENTER_HORIZONTAL);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, EmojiData.COUNT_TEXT_SIZE);
        updateCount(count);
        setTextColor(context.getResources().getColor(R.color.colorBlack));

    }

    // Counts of 10000 and up are divided by 10000 with the 万 suffix, and counts of 100000000 and
    // up by 1E8 with 亿, each to one decimal. For example, 123456 gives "12.3万", 250000000 gives
    // "2.5亿" and 9999 stays "9999". String.format uses the default locale, so the decimal
    // separator may differ. Negative counts are shown unchanged.
    public void updateCount(int count) {
        this.count = count;
        String countStr = this.count + "";
        if(this.count >= 100000000) {
            countStr = String.format("%.1f", (float)this.count / 1E08F) + "亿";
        } else if(this.count >= 10000) {
            countStr = String.format("%.1f", (float)this.count / 10000.0F) + "万";
        }
        setText(countStr);
    }

    public int getCount() {
        return count;
    }

    // Only stores the flag; the text is not restyled here.
    public void setSelectStatus(boolean isSeleted) {
        this.isSelected = isSeleted;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getWidthe() {
        return widthe;
    }

    public void setWidthe(float widthe) {
        this.widthe = widthe;
    }

    public float getAnimatedToWidth() {
        return this.animatedToWidth;
    }

    public void setAnimatedToWidth(float animatedToWidth) {
        this.animatedToWidth = animatedToWidth;
    }

    public float getAnimatedToPosX() {
        return this.animatedToPosX;
    }

    public void setAnimatedToPosX(float animatedToPosX) {
        this.animatedToPosX = animatedToPosX;
    }
}
