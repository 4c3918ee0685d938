/*
 * Holds six thumbnail image strings for one content item: background, cover, horizontal, share,
 * square and vertical. Each defaults to "" when its key is missing, but an explicit JSON null sets
 * it to null. This bean is what LearningRefContentInfo exposes through getThumbUri.
 */
package com.learning.library.model;

import com.google.gson.annotations.SerializedName;

public class LearningThumbUriBean {

    @SerializedName("background")
    private String background = "";
    @SerializedName("cover")
    private String cover = "";
    @SerializedName("horizontal")
    private String horizontal = "";
    @SerializedName("share")
    private String share = "";
    @SerializedName("square")
    private String square = "";
    @SerializedName("vertical")
    private String vertical = "";

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(String horizontal) {
        this.horizontal = horizontal;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getVertical() {
        return vertical;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }
}
