/*
 * Plants and checks a long-lived test cookie on a fixed URL, and copies cookies from an older
 * SQLite cookie file into the platform CookieManager. checkCookies relies on the hasCookiesInstall
 * flag in SdkSharedPrefs to tell a first run from a later one, and reports an empty read-back as
 * COOKIE_ERROR before planting the cookie again. migrateOldCookies runs only while the old file
 * exists, and deletes it once the copy finishes.
 */
package com.bytedance.lynx.webview.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.bytedance.lynx.webview.glue.EventType;
import com.bytedance.lynx.webview.util.Log;

import java.io.File;

public class CookieMigrator {
    static void checkCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                SdkSharedPrefs sdkSharedPrefs = TTWebContext.getInstance().getSdkSharedPrefs();
                // The flag is set only from the setCookie callback, so it stays false until a
                // write is confirmed, and this branch plants the cookie again on each run until
                // then.
                if (!sdkSharedPrefs.hasCookiesInstall()) {
                    String compatCookiesURI = "http://www.compat-check.example";
                    setCompatCookies(sdkSharedPrefs, compatCookiesURI);
                } else {
                    CookieManager instance = CookieManager.getInstance();
                    String cookie = instance.getCookie("http://www.compat-check.example");
                    Log.i("get Cookie is " + cookie);
                    if (TextUtils.isEmpty(cookie)) {
                        EventStatistics.sendCategoryEvent(EventType.COOKIE_ERROR, null);
                        // Clearing the flag first means that if the new write fails too, the next
                        // run takes the first branch instead of reporting the error again.
                        sdkSharedPrefs.cookiesInstall(false);
                        String compatCookiesURI = "http://www.compat-check.example";
                        setCompatCookies(sdkSharedPrefs, compatCookiesURI);
                    }
                }
            } catch (Throwable e) {
                // Any failure, including one from CookieManager.getInstance(), is reported with
                // its text and then swallowed.
                EventStatistics.sendCategoryEvent(EventType.COOKIE_GETGETINSTANCEERRO, e.toString());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static void setCompatCookies(final SdkSharedPrefs sdkSharedPrefs, String compatCookiesURI) {

        String compatCookies =
                "ttwebview=testcompat; domain=.compat-check.example; expires=Fri, 31 Dec 9999 23:59:59 GMT; Path=/";

        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The write finishes asynchronously; only a successful result flushes the cookie to
        // storage and then records the flag.
        cookieManager.setCookie(compatCookiesURI, compatCookies, new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                if (value) {
                    cookieManager.flush();
                    sdkSharedPrefs.cookiesInstall(true);
                    Log.i("hasSaveSetCookies");
                }
            }
        });
    }

    static void migrateOldCookies(Context context, String oldVersion) {
        try {
            File oldCookieFile = new File(getOldCookiePath(context));
            // The version test is a string comparison and so lexicographic: "105100" passes and
            // "104999" does not. The old file must also exist and the API level be 21 or higher;
            // any exception, such as a null oldVersion, is swallowed.
            if (oldVersion.compareTo("105001") >= 0 && oldCookieFile.exists()) {
                int osAPI = Build.VERSION.SDK_INT;
                if (osAPI >= 21) {
                    doMigrateCookies(oldCookieFile);
                }
            }
        } catch (Exception e) {
        }
    }

    private static String getOldCookiePath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().getAbsolutePath());
        sb.append("/webview_bytedance");
        sb.append("/data/Cookies");
        return sb.toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void doMigrateCookies(File oldCookieFile) {
        EventStatistics.sendCategoryEvent(EventType.COOKIE_MIGRATE,null);
        SQLiteDatabase cookieDB = null;
        try {
            cookieDB = SQLiteDatabase.openOrCreateDatabase(oldCookieFile, null);
            if (cookieDB != null) {
                // Each row yields only name=value, set against its host_key; the row's other
                // columns are not carried over.
                Cursor cursor = cookieDB.rawQuery("select * from cookies", null);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                while (cursor.moveToNext()) {
                    String host_key = cursor.getString(cursor.getColumnIndex("host_key"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    String cookie = name + "=" + value;
                    cookieManager.setCookie(host_key, cookie);
                }
                Log.e("finish migrate cookie");
                cursor.close();
                cookieDB.close();
                // already closed, keep the finally block from closing it again
                cookieDB = null;
                // Deleting the old file makes the exists check in migrateOldCookies fail next
                // time, so the copy runs once; flush then persists the copied cookies.
                oldCookieFile.delete();
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("migrate error " + e.toString());
        } finally {
            if (cookieDB != null) {
                cookieDB.close();
            }
        }
    }
}
