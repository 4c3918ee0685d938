// Stand-in for the update SDK's settings as the host gives them; dialogHandler may be null.
package com.ss.android.update;

public class UpdateSettings {
    public UpdateDialogHandler dialogHandler;

    public UpdateDialogHandler getDialogHandler() {
        return dialogHandler;
    }
}
