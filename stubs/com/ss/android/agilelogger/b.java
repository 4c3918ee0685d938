// Stand-in for the agile logger's config (short name as called): built with new b.a(context).a(),
// f() is the folder its log files go to (alog under the app's files folder).
package com.ss.android.agilelogger;

import android.content.Context;

import java.io.File;

public final class b {
    private final String logDir;

    private b(String logDir) {
        this.logDir = logDir;
    }

    public String f() {
        return logDir;
    }

    public static final class a {
        private final String logDir;

        public a(Context context) {
            logDir = new File(context.getFilesDir(), "alog").getPath();
        }

        public b a() {
            return new b(logDir);
        }
    }
}
