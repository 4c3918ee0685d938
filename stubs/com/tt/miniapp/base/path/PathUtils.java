// Stand-in for the mini-app engine's path helper: the device's shared storage folder, where a
// document is saved to the phone.
package com.tt.miniapp.base.path;

import android.os.Environment;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }
}
