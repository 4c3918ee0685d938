// Stand-in for the common lib's preferences shared across processes (a ContentProvider there): the
// app runs in one process here, so one SharedPreferences file holds them.
package com.ss.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MultiProcessSharedProvider {
    private static final String NAME = "multi_process_config";

    public static MultiProcessShared getMultiprocessShared(Context context) {
        return new MultiProcessShared(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public static Editor edit(Context context) {
        return new Editor(context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit());
    }

    public static class MultiProcessShared {
        private final SharedPreferences preferences;

        MultiProcessShared(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public long getLong(String key, long defValue) {
            return preferences.getLong(key, defValue);
        }

        public int getInt(String key, int defValue) {
            return preferences.getInt(key, defValue);
        }
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public void commit() {
            editor.commit();
        }
    }
}
