// Stand-in for the feed SDK's dislike dialog interface: the members CommonDislikeDialog implements
// and the focus listener that DislikeCheckHelper checks.
package com.bytedance.article.common.pinterface.feed;

public interface IDislikeDialog {
    void setCallback(WindowFocusChangeListener callback);

    void setIndicatorRightMarginForUp(int marginLeft);

    void setIndicatorRightMarginForDown(int marginLeft);

    int getHeight();

    void showAt(int x, int y);

    boolean canShowAnim();

    void initDislikeDialog();

    void toggle(boolean top);

    interface WindowFocusChangeListener {
        void onFocusChange(IDislikeDialog dialog);
    }
}
