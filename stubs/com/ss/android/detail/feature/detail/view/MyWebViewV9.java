// Stand-in for the detail page's WebView: a WebView that remembers whether it is paused.
package com.ss.android.detail.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebViewV9 extends WebView {
    private boolean mPaused;

    public MyWebViewV9(Context context) {
        super(context);
    }

    public MyWebViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
    }

    /** 1 while paused, 0 otherwise. */
    public int getPauseState() {
        return mPaused ? 1 : 0;
    }
}
