// Stand-in for the app's Gecko offline-resource manager: resource channels live in the folder
// "offline" under the app's files; an immediate update check goes to the Gecko client, whose update
// server is not rebuilt (it finds nothing new).
package com.ss.android.common.weboffline;

import android.content.Context;

import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.io.File;

public class GeckoManager {
    private static volatile GeckoManager sInstance;
    private final GeckoClient mClient;

    private GeckoManager() {
        mClient = GeckoClient.with(context(), getGeckoResourceDir(), "offline").create();
    }

    public static GeckoManager inst() {
        if (sInstance == null) {
            synchronized (GeckoManager.class) {
                if (sInstance == null) {
                    sInstance = new GeckoManager();
                }
            }
        }
        return sInstance;
    }

    public static String getGeckoResourceDir() {
        return new File(context().getFilesDir(), "offline").getAbsolutePath();
    }

    public void checkUpdateImmediate(String channel) {
        mClient.checkUpdate(channel);
    }

    private static Context context() {
        return ServiceManager.getService(AppCommonContext.class).getContext();
    }
}
