// Stand-in for the VanGogh SDK's TTVirtualYogaLayout (a "VirtualView": a yoga box with no drawing of
// its own). Here it is a TTYogaLayout that lays out its own children.
package com.ss.android.vangogh.yoga;

import android.content.Context;

public class TTVirtualYogaLayout extends TTYogaLayout {

    public TTVirtualYogaLayout(Context context) {
        super(context);
    }
}
