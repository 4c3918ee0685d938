/*
 * Holds one Application in a static field; getApplication returns null until setApplication has
 * been called.
 */
package com.alvabex.utility;

import android.app.Application;

public class GlobalContext {
    private static Application sApplication;

    public static void setApplication(Application applicationContext) {
        sApplication = applicationContext;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
