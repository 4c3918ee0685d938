/*
 * Holds the displayed size of an ad cell and where inside it a click landed, as plain settable
 * integers.
 */
package com.ss.android.ad.model;

/**
 * 记录广告被点击时的位置信息
 */

public class AdClickPosition {

    /**
     * All four values start at 0, which cannot be told apart from a real zero until a setter runs.
     */
    private int adCellDisplayWidth = 0;
    private int adCellDisplayHeight = 0;
    /**
     * The click position is stored apart from the size; nothing here checks that it lies within
     * the cell.
     */
    private int adCellClickPositionX = 0;
    private int adCellClickPositionY = 0;

    public int getAdCellDisplayWidth() {
        return adCellDisplayWidth;
    }

    public void setAdCellDisplayWidth(int adCellDisplayWidth) {
        this.adCellDisplayWidth = adCellDisplayWidth;
    }

    public int getAdCellDisplayHeight() {
        return adCellDisplayHeight;
    }

    public void setAdCellDisplayHeight(int adCellDisplayHeight) {
        this.adCellDisplayHeight = adCellDisplayHeight;
    }

    public int getAdCellClickPositionX() {
        return adCellClickPositionX;
    }

    public void setAdCellClickPositionX(int adCellClickPositionX) {
        this.adCellClickPositionX = adCellClickPositionX;
    }

    public int getAdCellClickPositionY() {
        return adCellClickPositionY;
    }

    public void setAdCellClickPositionY(int adCellClickPositionY) {
        this.adCellClickPositionY = adCellClickPositionY;
    }
}
