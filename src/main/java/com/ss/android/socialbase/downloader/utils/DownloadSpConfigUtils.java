/*
 * Saves and restores an IDownloadSpConfig through a SharedPreferences file named by a static name,
 * doing the work in AsyncTask background tasks. setSpName must be given a non-empty name first.
 * Until then, and whenever no app context exists, save and load return without doing anything.
 * Save and load each keep their latest task in a static field and cancel an unfinished one before
 * starting another.
 */
package com.ss.android.socialbase.downloader.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadComponetManager;
import com.ss.android.socialbase.downloader.notification.IDownloadSpConfig;

public class DownloadSpConfigUtils {

    /**
     * Stays null until setSpName receives a non-empty value. Both tasks also lock on this string
     * object, so a save and a load that use the same name do not touch the preferences at the same
     * moment.
     */
    private static String spName;

    /**
     * Most recent save task, kept so that a newer save request can cancel it while it is still
     * pending or running.
     */
    private static AsyncTask<Void, Integer, Void> saveTask;
    private static AsyncTask<Void, Integer, Void> loadTask;

    private static class SaveAsyncTask extends AsyncTask<Void, Integer, Void> {

        private Context context;
        private IDownloadSpConfig downloadSpConfig;

        public SaveAsyncTask(Context context, IDownloadSpConfig downloadSpConfig) {
            this.context = context;
            this.downloadSpConfig = downloadSpConfig;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                synchronized (spName) {
                    // Any exception raised here or by the config is caught and dropped, so callers
                    // never learn that a save failed.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (downloadSpConfig != null) {
                        downloadSpConfig.save(editor);
                    }
                    // apply() writes the edits asynchronously. Because it runs even when the
                    // config is null, that case only applies an empty edit.
                    editor.apply();
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    private static class LoadAsyncTask extends AsyncTask<Void, Integer, Void> {

        private Context context;
        private IDownloadSpConfig downloadSpConfig;


        public LoadAsyncTask(Context context, IDownloadSpConfig downloadSpConfig) {
            this.context = context;
            this.downloadSpConfig = downloadSpConfig;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                synchronized (spName) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                    if (downloadSpConfig != null) {
                        // The config reads its values out of the preferences. With a null config,
                        // the task does nothing.
                        downloadSpConfig.load(sharedPreferences);
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    public static void setSpName(String spName) {
        // A null or empty name is ignored, so the previously set name stays in effect.
        if (!TextUtils.isEmpty(spName)) {
            DownloadSpConfigUtils.spName = spName;
        }
    }

    public static void saveDownloadSpConfig(IDownloadSpConfig downloadSpConfig) {
        Context context = DownloadComponetManager.getAppContext();
        if (context == null || TextUtils.isEmpty(spName)) {
            return;
        }
        // A task that is still pending or running is cancelled with interruption before a new one
        // replaces it in the field.
        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
            saveTask.cancel(true);
        }
        try {
            saveTask = new SaveAsyncTask(context, downloadSpConfig);
            saveTask.execute();
        } catch (Throwable e) {
        }
    }

    public static void loadDownloadSpConfig(IDownloadSpConfig downloadSpConfig) {
        Context context = DownloadComponetManager.getAppContext();
        if (context == null || TextUtils.isEmpty(spName)) return;
        if (TextUtils.isEmpty(spName)) return;

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        try {
            loadTask = new LoadAsyncTask(context, downloadSpConfig);
            loadTask.execute();
        } catch (Throwable e) {
        }
    }

}
