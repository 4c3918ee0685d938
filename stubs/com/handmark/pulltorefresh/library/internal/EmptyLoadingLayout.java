// Stand-in for the pull-to-refresh library's empty loading layout (the library's fork is not
// served): a loading layout with no view of its own, for a subclass that draws or reports the pull
// itself.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;

public class EmptyLoadingLayout extends LoadingLayout {
    public EmptyLoadingLayout(Context context) {
        super(context);
    }
}
