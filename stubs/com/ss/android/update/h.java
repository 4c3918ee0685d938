// Stand-in for the update SDK's host callback (short name as called): a(context) is called when a
// forced update is refused and the app must close.
package com.ss.android.update;

import android.content.Context;

public interface h {
    void a(Context context);
}
