/*
 * Reads text files line by line, hands each line to a LineCallback, and logs problems through
 * WatsonLog instead of throwing. readLines opens the file with openReader, which returns null when
 * the file cannot be used, then loops until end of file, an IOException, or a false return from
 * the callback, and closes the reader with closeQuietly. The String overload wraps the path in a
 * File and delegates.
 */
package com.bytedance.watson.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtil {

    public FileUtil() {
        super();
    }

    /**
     * Returns null instead of throwing: silently for a null file, and after logging a warning or
     * error for a missing or unreadable file or an exception while opening, so callers must check
     * for null.
     */
    public static BufferedReader openReader(File f) {
        BufferedReader br = null;
        if(f == null) {
        }
        else if(!f.exists()) {
            WatsonLog.warn("file:" + f.getName() + " not exist");
        }
        else if(!f.canRead()) {
            WatsonLog.warn("file:" + f.getName() + " can not read");
        }
        else {
                try {
                    // The second argument sets the reader's buffer size to 10000 characters.
                    br = new BufferedReader(new FileReader(f), 10000);
                }
                catch(Exception e) {
                    WatsonLog.error(Log.getStackTraceString(e));
                }
        }

        return br;
    }

    /**
     * Does nothing for null; an exception from close is logged and swallowed, so callers never see
     * a close failure.
     */
    public static void closeQuietly(BufferedReader r) {
        if(r != null) {
            try {
                r.close();
                return;
            }
            catch(Exception e) {
                WatsonLog.error(Log.getStackTraceString(e));
                return;
            }
        }
    }

    public static void readLines(File fd, LineCallback lc) {
        // A null file or callback makes the call a no-op, and so does a file that openReader
        // cannot open.
        if(fd == null || lc == null) {
        }
        else {
            BufferedReader br = FileUtil.openReader(fd);
            if(br == null) {
            }
            else {
                // reading stops at end of file, on an error, or when the callback returns false
                boolean next = true;
                while (next) {
                    try {
                        String line = br.readLine();
                        if(line == null) {
                            break;
                        }
                        next = lc.onLine(line);
                    }
                    catch(IOException e) {
                        WatsonLog.error(Log.getStackTraceString(e));
                        break;
                    }
                }
                FileUtil.closeQuietly(br);
            }
        }
    }

    public static void readLines(String f, LineCallback lc) {
        if(f == null || lc == null) {
        }
        else {
            FileUtil.readLines(new File(f), lc);
        }
    }

    /**
     * Returning false stops reading after the current line, and the reader is still closed.
     */
    public interface LineCallback {
        boolean onLine(String line);
    }


}
