// Stand-in for the update SDK's manager: records the user's answer to the upgrade dialog.
package com.ss.android.update;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    public int confirmed;
    public int cancelled;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onUpgradeConfirmed() {
        confirmed++;
    }

    public synchronized void onUpgradeCancelled() {
        cancelled++;
    }
}
