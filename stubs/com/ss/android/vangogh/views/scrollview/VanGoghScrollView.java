// Stand-in for the VanGogh SDK's ScrollView of the "ScrollView" tag: the platform ScrollView.
package com.ss.android.vangogh.views.scrollview;

import android.content.Context;
import android.widget.ScrollView;

public class VanGoghScrollView extends ScrollView {

    public VanGoghScrollView(Context context) {
        super(context);
    }
}
