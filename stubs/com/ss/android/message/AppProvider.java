// Stand-in for the push SDK's application holder.
package com.ss.android.message;

import android.app.Application;

public class AppProvider {
    private static Application sApp;

    public static void initApp(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
