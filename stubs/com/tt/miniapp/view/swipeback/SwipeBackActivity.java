// Stand-in for the mini-app engine's swipe-back activity base: a page that may close with a
// swipe from its edge; the gesture itself is the engine's and is not rebuilt here.
package com.tt.miniapp.view.swipeback;

import androidx.fragment.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
