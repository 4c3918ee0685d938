// Stand-in for the mini-app engine's blank-page detection listener and its result: whether the
// detection ran, whether the page is blank, whether it is one pure colour (and which), the colour
// count, the time taken and an error message.
package com.bytedance.bdp.app.miniapp.ttwebview;

public interface IBdpTTWebBlankDetectListener {
    void onDetectResult(TTWebViewBlankDetectResult result);

    class TTWebViewBlankDetectResult {
        public final boolean success;
        public boolean blank;
        public boolean pureColor;
        public int pureColorArgb;
        public int colorCounts;
        public long duration;
        public String errMsg;

        public TTWebViewBlankDetectResult(boolean success) {
            this.success = success;
        }

        public TTWebViewBlankDetectResult(boolean success, boolean blank, boolean pureColor) {
            this.success = success;
            this.blank = blank;
            this.pureColor = pureColor;
        }
    }
}
