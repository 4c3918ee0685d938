/*
 * A mutable reading record for one page: its insertion index, normalized URL, deepest scroll,
 * screen count and peak read fraction.
 */
package com.ss.android.detail.feature.detail2.container.base;

public class ImpressionInfo {

    public int index = 0;

    public String url;

    public int maxScrollHeight;

    public int screenCount;

    public float percentage;

    @Override
    public String toString() {
        return "url = " + url + ", screenCount = " + screenCount + ", percentage = " + percentage + ", maxScrollHeight = " + maxScrollHeight;
    }
}
