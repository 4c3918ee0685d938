/*
 * Plain mutable holder for an anchor view's top and height, two scope values and a go-back flag.
 * All are set by the constructor.
 */
package com.ss.android.vangogh.views;

public class ScrollAnchor {
    public int top;//fix点view的top值
    public int height;//fix点view的高度
    public int scope1;//第一范围值
    public int scope2;//第二范围值
    public boolean mCanGoBack;//能否回退

    public ScrollAnchor(int top, int height, int scope1, int scope2, boolean canGoBack) {
        this.top = top;
        this.height = height;
        this.scope1 = scope1;
        this.scope2 = scope2;
        mCanGoBack = canGoBack;
    }

}
