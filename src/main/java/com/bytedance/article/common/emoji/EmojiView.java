/*
 * An ImageView that holds a selection flag, a current position and size, and the position and size
 * an animation should reach. Other code sets and reads these values; nothing here changes the
 * image, layout or drawing based on them.
 */
package com.bytedance.article.common.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

@SuppressLint({"AppCompatCustomView"})
public class EmojiView extends ImageView{
    // This private field hides the View's own selected state. setSelectStatus and
    // getSelectedStatus touch only this flag, never View.setSelected.
    private boolean isSelected;
    private float posX;
    private float posY;
    private float widthe;
    private float heighte;
    private float animatedToPosX;
    private float animatedToPosY;
    private float animatedToWidth;
    private float animatedToHeight;

    public EmojiView(Context context) {
        this(context, false);
    }

    // The defaults are set first and the selection flag is then overwritten by the argument; all
    // geometry starts at zero until a caller sets it.
    public EmojiView(Context context, boolean isSeleted) {
        super(context);
        this.isSelected = false;
        this.posX = 0.0F;
        this.posY = 0.0F;
        this.widthe = 0.0F;
        this.heighte = 0.0F;
        this.animatedToPosX = 0.0F;
        this.animatedToPosY = 0.0F;
        this.animatedToWidth = 0.0F;
        this.animatedToHeight = 0.0F;
        this.isSelected = isSeleted;
    }

    // Returns the stored flag, which only setSelectStatus and the constructor change.
    public boolean getSelectedStatus() {
        return this.isSelected;
    }

    public void setSelectStatus(boolean isSelected) {
        this.isSelected = isSelected;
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

    public float getAnimatedToWidth() {
        return this.animatedToWidth;
    }

    public void setAnimatedToWidth(float animatedToWidth) {
        this.animatedToWidth = animatedToWidth;
    }

    public float getAnimatedToHeight() {
        return this.animatedToHeight;
    }

    public void setAnimatedToHeight(float animatedToHeight) {
        this.animatedToHeight = animatedToHeight;
    }

    public float getAnimatedToPosX() {
        return this.animatedToPosX;
    }

    public void setAnimatedToPosX(float animatedToPosX) {
        this.animatedToPosX = animatedToPosX;
    }

    public float getAnimatedToPosY() {
        return this.animatedToPosY;
    }

    public void setAnimatedToPosY(float animatedToPosY) {
        this.animatedToPosY = animatedToPosY;
    }

}
