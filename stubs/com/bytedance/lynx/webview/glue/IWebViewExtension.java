// Stand-in for the web engine's extension listeners: page performance timing, and the scroll and
// bounds of platform-view layers.
package com.bytedance.lynx.webview.glue;

public interface IWebViewExtension {
    interface PerformanceTimingListener {
        void onDOMContentLoaded();

        void onFirstMeaningfulPaint();

        void onFirstContentfulPaint();

        void onCustomTagNotify(String s);

        void onReceivedResponse(String s);

        void onReceivedSpecialEvent(String s);

        void onFirstScreenPaint();

        void onNetFinish();

        void onBodyParsing();

        void onJSError(String s);

        void onFirstImagePaint();

        void onIframeLoaded(String s);
    }

    interface PlatformViewLayersScrollListener {
        void onScrollChanged(int tag, int scrollX, int scrollY);

        void onBoundsChanged(int tag, int left, int top, int right, int bottom);
    }
}
