/*
 * Holds a type string, a dig count and an isDig flag, read through getters; the fields have no
 * modifier, so code in the same package can still change them.
 */
package com.bytedance.article.common.model.digg;

public class EmojiDiggInfo {
    String type;
    int digNum;
    boolean isDig;

    public EmojiDiggInfo(String type, int digNum, boolean isDig) {
        this.type = type;
        this.digNum = digNum;
        this.isDig = isDig;
    }

    public String getType() {
        return type;
    }

    public int getDigNum() {
        return digNum;
    }

    public boolean isDig() {
        return isDig;
    }
}
