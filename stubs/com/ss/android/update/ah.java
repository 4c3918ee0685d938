// Stand-in for the update SDK's strategy info (short name as called): a the activity to show dialogs
// over, c whether to check on start.
package com.ss.android.update;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ah {
    public WeakReference<Activity> a;
    public boolean c;
}
