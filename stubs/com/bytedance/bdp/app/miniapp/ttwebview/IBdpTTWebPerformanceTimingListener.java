// Stand-in for the mini-app engine's page performance-timing listener.
package com.bytedance.bdp.app.miniapp.ttwebview;

public interface IBdpTTWebPerformanceTimingListener {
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
