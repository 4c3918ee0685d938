/*
 * A LinearLayout that shows a label in a child TextView with id dig_text. It also keeps a
 * position, a size and an animation shift, which callers set and read and which this class never
 * applies to layout. The label's TextView is looked up when the view is built and looked up again
 * when text is set, because the child may not exist yet at construction.
 */
package com.bytedance.article.common.emoji;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.businessviewdigglayout.R;

public class EmojiIndicView extends LinearLayout {
    /**
     * The position, size and shift fields are plain storage for callers; each constructor sets
     * them to zero before init runs.
     */
    private float posX;
    private float posY;
    private float widthe;
    private float heighte;
    private float animShiftX;
    private float animShiftY;
    /**
     * Null until a child with id dig_text can be found, either in init or on a later setText.
     */
    private TextView mIndicText;

    public EmojiIndicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.posX = 0.0F;
        this.posY = 0.0F;
        this.widthe = 0.0F;
        this.heighte = 0.0F;
        this.animShiftX = 0.0F;
        this.animShiftY = 0.0F;
        this.init(context);
    }

    public EmojiIndicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.posX = 0.0F;
        this.posY = 0.0F;
        this.widthe = 0.0F;
        this.heighte = 0.0F;
        this.animShiftX = 0.0F;
        this.animShiftY = 0.0F;
        this.init(context);
    }

    public EmojiIndicView(Context context) {
        super(context);
        this.posX = 0.0F;
        this.posY = 0.0F;
        this.widthe = 0.0F;
        this.heighte = 0.0F;
        this.animShiftX = 0.0F;
        this.animShiftY = 0.0F;
        this.init(context);
    }

    public float getPosX() {
        return this.posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return this.posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public float getWidthe() {
        return this.widthe;
    }

    public void setWidthe(float widthe) {
        this.widthe = widthe;
    }

    public float getHeighte() {
        return this.heighte;
    }

    public void setHeighte(float heighte) {
        this.heighte = heighte;
    }

    public float getAnimShiftX() {
        return this.animShiftX;
    }

    public void setAnimShiftX(float animShiftX) {
        this.animShiftX = animShiftX;
    }

    public float getAnimShiftY() {
        return this.animShiftY;
    }

    public void setAnimShiftY(float animShiftY) {
        this.animShiftY = animShiftY;
    }

    /**
     * Runs inside the constructor, before any children are added through the instance's own
     * methods, so this lookup can find nothing. setText retries it.
     */
    private void init(Context context) {
        this.mIndicText = (TextView)this.findViewById(R.id.dig_text);
    }

    /**
     * Repeats the lookup while the reference is still null. If no dig_text child ever exists, the
     * call does nothing, without an error.
     */
    public void setText(String indicText) {
        if(this.mIndicText == null) {
            this.mIndicText = (TextView)this.findViewById(R.id.dig_text);
        }
        if(this.mIndicText != null) {
            this.mIndicText.setText(indicText);
        }

    }
}
