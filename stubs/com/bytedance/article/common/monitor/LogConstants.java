// Stand-in for the article SDK's log settings: the folder that local log files are written under.
package com.bytedance.article.common.monitor;

import android.content.Context;

import java.io.File;

public class LogConstants {

    public static String getFilePath(Context context) {
        return new File(context.getFilesDir(), "logs").getPath();
    }
}
