/*
 * Wraps a Context so that, in a process whose name ends with ":ad", directory and database names
 * get an "ad_" prefix, keeping that process's storage apart from other processes of the app. The
 * cache directory and every other call pass through unchanged.
 */
package com.ss.android.ad;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.ToolUtils;

import java.io.File;

public class AdContext extends ContextWrapper {

    private static final String TAG = "AdContext";

    public AdContext(Context base) {
        super(base);
    }

    /**
     * The cache directory is not prefixed, so it is the same in every process.
     */
    @Override
    public File getCacheDir() {
        return super.getCacheDir();
    }

    /**
     * The process name is looked up on every call. Example: name "files" in process "app:ad"
     * becomes "ad_files"; an empty name or an unknown process name is passed through unchanged.
     */
    @Override
    public File getDir(String name, int mode) {
        if (TLog.debug()) {
            TLog.d(TAG, "[getDir] name = " + name);
        }
        String curProcessName = ToolUtils.getCurProcessName(this);
        if (!StringUtils.isEmpty(curProcessName) && !StringUtils.isEmpty(name) && curProcessName.endsWith(":ad")) {
            name = "ad_" + name;
            if (TLog.debug()) {
                TLog.d(TAG, "[getDir] new name = " + name);
            }
        }
        return super.getDir(name, mode);
    }

    /**
     * Same prefix rule as getDir, so database "main" opened in an ":ad" process becomes "ad_main".
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        if (TLog.debug()) {
            TLog.d(TAG, "[openOrCreateDatabase] name = " + name);
        }
        String curProcessName = ToolUtils.getCurProcessName(this);
        if (!StringUtils.isEmpty(curProcessName) && !StringUtils.isEmpty(name) && curProcessName.endsWith(":ad")) {
            name = "ad_" + name;
            if (TLog.debug()) {
                TLog.d(TAG, "[openOrCreateDatabase] new name = " + name);
            }
        }
        return super.openOrCreateDatabase(name, mode, factory);
    }
}
