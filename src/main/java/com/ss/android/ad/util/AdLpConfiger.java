/*
 * Serves two jobs for ad landing pages. getAdLpIntent maps a numeric landing-page style to a
 * SmartRouter intent, and its one-argument form picks the style from the ad settings config. The
 * debug toggles keep their state as marker files in an "ad.lp.config" folder under the external
 * cache directory. A setter creates or deletes the file and the matching getter reports whether it
 * exists, so the state survives process restarts. Both reach the folder through getAdLpConfigDir.
 */
package com.ss.android.ad.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.router.SmartRouter;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;

import java.io.File;

public class AdLpConfiger {

    private static final String AD_BROWSER_ROUTE = "//landingpage/AdBrowserActivity";
    private static final String AD_LANDING_PAGE_ROUTE = "//landingpage/AdLandingPageActivity";
    private static final String AD_LP_BROWSER_ROUTE = "//ad/browser";


    private static final String CONFIG_DIR = "ad.lp.config";
    private static final String CONFIG_FRONTEND_DEBUG = "frontend.debug";
    private static final String CONFIG_URL_INTERCEPT_DEBUG = "url.intercept.debug";

    /**
     * These are the style codes passed to getAdLpIntent; styles 2 and 3 share one route and differ
     * only by the "native" extra.
     */
    private static final int AD_LP_STYLE_BROWSER = 0;
    private static final int AD_LP_STYLE_AD_BROWSER = 1;
    private static final int AD_LP_STYLE_AD_LANDING_PAGE_UNNATIVE = 2;
    private static final int AD_LP_STYLE_AD_LANDING_PAGE_NATIVE = 3;
    private static final int AD_LP_STYLE_AD_LP_BROWSER = 4;


    private static final boolean DEBUG = false;


    @NonNull public static Intent getAdLpIntent(Context context, int lpStyle) {
        Intent intent = null;

        // Style 0 and any unknown value take the default branch and build no intent.
        switch (lpStyle) {
            case AD_LP_STYLE_AD_BROWSER:
                intent = SmartRouter.buildRoute(context, AD_BROWSER_ROUTE).buildIntent();
                break;
            case AD_LP_STYLE_AD_LANDING_PAGE_UNNATIVE:
                intent = SmartRouter.buildRoute(context, AD_LANDING_PAGE_ROUTE).buildIntent();
                break;
            case AD_LP_STYLE_AD_LANDING_PAGE_NATIVE:
                intent = SmartRouter.buildRoute(context, AD_LANDING_PAGE_ROUTE).buildIntent();
                // Marks the landing page as native; style 2 opens the same route without this
                // extra.
                intent.putExtra("native", true);
                break;

            case AD_LP_STYLE_AD_LP_BROWSER:
                intent = SmartRouter.buildRoute(context, AD_LP_BROWSER_ROUTE).buildIntent();
                break;

            case AD_LP_STYLE_BROWSER:
            default:
                break;
        }

        return intent;
    }

    @Nullable public static Intent getAdLpIntent(Context context) {
        AdSettingsConfig adSettingsConfig = SettingsManager.obtain(AdSettings.class)
                .getAdConfigSettings();

        if (adSettingsConfig != null) {
            // Only the useAdLpBrowser flag selects a route here. With the flag off or no config
            // the method returns null, leaving the caller to choose its own page.
            if (adSettingsConfig.useAdLpBrowser) {
                return getAdLpIntent(context, AD_LP_STYLE_AD_LP_BROWSER);
            }
        }

        return null;
    }

    /**
     * Enabled means the marker file exists; any exception while resolving the folder is printed
     * and reported as disabled.
     */
    public static boolean isFrontendDebugEnable(Context context) {
        try {
            File dir = getAdLpConfigDir(context);

            if (dir == null) {
                return false;
            }

            File configFile = new File(dir, CONFIG_FRONTEND_DEBUG);
            return configFile.exists();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static boolean setFrontendDebugEnable(Context context, boolean enable) {
        File dir = getAdLpConfigDir(context);

        if (dir == null) {
            return false;
        }

        File file = new File(dir, CONFIG_FRONTEND_DEBUG);

        if(enable) {
            try {
                // The result of createNewFile is not checked, so this also returns true when the
                // marker already existed.
                file.createNewFile();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Returns what delete reports, which is false when the marker was not there.
            return file.delete();
        }

        return false;
    }

    /**
     * Uses the same marker-file scheme as the frontend flag, with its own file name.
     */
    public static boolean isUrlInterceptDebugEnable(Context context) {
        try {
            File dir = getAdLpConfigDir(context);

            if (dir == null) {
                return false;
            }

            File configFile = new File(dir, CONFIG_URL_INTERCEPT_DEBUG);
            return configFile.exists();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static boolean setUrlInterceptDebugEnable(Context context, boolean enable) {
        File dir = getAdLpConfigDir(context);

        if (dir == null) {
            return false;
        }

        File file = new File(dir, CONFIG_URL_INTERCEPT_DEBUG);

        if(enable) {
            try {
                file.createNewFile();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return file.delete();
        }

        return false;
    }

    /**
     * Builds the folder path and creates it, with any missing parents, on first use. It returns
     * null only if an exception is thrown.
     */
    private static File getAdLpConfigDir(Context context) {
        try {
            File dir = new File(context.getExternalCacheDir(), AdLpConfiger.CONFIG_DIR);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            return dir;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
