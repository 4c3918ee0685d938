// Stand-in for the update SDK's dialog handler: told when the user refuses a forced update.
package com.ss.android.update;

import android.app.Activity;

public interface UpdateDialogHandler {
    void onForceUpdateCancel(Activity activity);
}
