// Stand-in for the VanGogh SDK's file storage: icon fonts live under the app's files dir.
package com.ss.android.vangogh.util;

import android.content.Context;

import java.io.File;

public class VanGoghFileStroage {

    public static File obtainFontFile(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), "vangogh_fonts");
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
