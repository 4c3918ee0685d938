// Stand-in for the mini-app engine's listener to the scroll and bounds of platform-view layers.
package com.bytedance.bdp.app.miniapp.ttwebview;

public interface IBdpTTWebPlatformViewLayersScrollListener {
    void onScrollChanged(int tag, int scrollX, int scrollY);

    void onBoundsChanged(int tag, int left, int top, int right, int bottom);
}
