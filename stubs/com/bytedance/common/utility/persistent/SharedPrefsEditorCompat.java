// Stand-in for the common utility's SharedPreferences editor helper: commits the edits
// asynchronously.
package com.bytedance.common.utility.persistent;

import android.content.SharedPreferences;

public class SharedPrefsEditorCompat {
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
