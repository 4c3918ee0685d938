// Stand-in for the downloader SDK's utilities: the log tag its classes write under.
package com.ss.android.socialbase.downloader.utils;

public class DownloadUtils {
    public static String getLoggerTag(String tag) {
        return "Downloader-" + tag;
    }
}
