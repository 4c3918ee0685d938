// Stand-in for the pull-to-refresh library's motion recycler view (the library's fork is not
// served): the ExtendRecyclerView that a feed list extends.
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class MotionRecyclerView extends ExtendRecyclerView {
    public MotionRecyclerView(Context context) {
        super(context);
    }

    public MotionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
