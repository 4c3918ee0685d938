// Stand-in for the ZLink (deep link) SDK's entry: once set up, each activity that opens with an
// app link (https on one of the app's link hosts) gets its in-app schema worked out (the app's
// first scheme, or the app id's "snssdk<aid>", with the link's path and query) and handed to the
// app's app-link callback after the host's delay; a link that opened the app (no screen of it was
// open) is handed over at once, while the screen it opened is still there. No link server is asked.
package com.bytedance.ug.sdk.deeplink;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class DeepLinkApi {
    private static DeepLinkDependAbility ability;
    private static boolean debug;
    private static boolean monitoring;

    public static void init(DeepLinkDependAbility dependAbility) {
        // once per application (a test run starts a new application in the same process)
        if (dependAbility == null || (ability != null && ability.application == dependAbility.application)) {
            return;
        }
        ability = dependAbility;
        if (dependAbility.application != null) {
            dependAbility.application.registerActivityLifecycleCallbacks(new LinkWatcher());
        }
    }

    public static void initMonitor() {
        monitoring = true;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Hands the app link's schema to the app; false when it is not one of the app's links. */
    public static boolean handleAppLink(Uri link) {
        return handleAppLink(link, false);
    }

    private static boolean handleAppLink(Uri link, boolean openedApp) {
        DeepLinkDependAbility a = ability;
        if (a == null || a.callBackForAppLink == null || link == null || link.getHost() == null
                || !("https".equals(link.getScheme()) || "http".equals(link.getScheme()))) {
            return false;
        }
        List<String> hosts = a.callBackForAppLink.getHostList();
        if (hosts == null || !hosts.contains(link.getHost())) {
            return false;
        }
        String scheme = "snssdk" + a.depend.getAppId();
        List<String> schemes = a.depend.getSchemeList();
        if (schemes != null && !schemes.isEmpty()) {
            scheme = schemes.get(0);
        }
        String path = link.getPath() == null ? "" : link.getPath().replaceFirst("^/", "");
        int slash = path.indexOf('/');
        Uri.Builder schema = new Uri.Builder().scheme(scheme)
                .authority(slash < 0 ? path : path.substring(0, slash))
                .encodedQuery(link.getEncodedQuery());
        if (slash >= 0) {
            schema.appendEncodedPath(path.substring(slash + 1));
        }
        String target = schema.build().toString();
        a.depend.logD("DeepLinkApi", "app link " + link + " -> " + target);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> a.callBackForAppLink.dealWithSchema(target), openedApp ? 0 : Math.max(0, a.depend.delayMillis()));
        return true;
    }

    private static class LinkWatcher implements Application.ActivityLifecycleCallbacks {
        private int alive;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            boolean openedApp = alive++ == 0;
            if (savedInstanceState == null && activity.getIntent() != null) {
                handleAppLink(activity.getIntent().getData(), openedApp);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            alive = Math.max(0, alive - 1);
        }
    }
}
