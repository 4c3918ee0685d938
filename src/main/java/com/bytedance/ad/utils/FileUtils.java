/*
 * Static file helpers: building and creating directories below the internal or external files
 * directory, copying streams and files, closing quietly, adding a timestamp to a name, and
 * classifying a path string by its scheme prefix. Both directory helpers join their parts into one
 * relative path and pass the full path to ensureDir. The copy helpers log failures through
 * LogUtils.logException and report them as false instead of throwing. Every method first lets
 * PatchProxy.proxy return a result when isSupported.
 */
package com.bytedance.ad.utils;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.LaunchApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Joins the given parts below the app's files directory and creates that directory.
     */
    public static File fileInFilesDir(String... names) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{names}, null, changeQuickRedirect, true, 4476);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Only a null array gives null; a null element throws on endsWith, and an empty array
        // resolves to the files directory itself.
        if (names == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Each part gets a trailing separator unless it already ends with one, so ("cache",
        // "img/") becomes "cache/img/" when the separator is "/".
        for (String name : names) {
            if (name.endsWith(File.separator)) {
                builder.append(name);
            } else {
                builder.append(name);
                builder.append(File.separator);
            }
        }
        String path = builder.toString();
        // A leading separator is not doubled: "/cache/" is appended straight after the files
        // directory, while "cache/" gets a separator inserted first.
        return path.startsWith(File.separator) ? ensureDir(LaunchApplication.getContext().getFilesDir() + path)
                : ensureDir(LaunchApplication.getContext().getFilesDir() + File.separator + path);
    }

    /**
     * Joins the given parts below the app's external files directory and creates that directory.
     */
    public static File fileInExternalDir(String... names) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{names}, null, changeQuickRedirect, true, 4474);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (names == null) {
            return null;
        }
        // Same joining as fileInFilesDir, only the base is getExternalFilesDir(null).
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (name.endsWith(File.separator)) {
                builder.append(name);
            } else {
                builder.append(name);
                builder.append(File.separator);
            }
        }
        String path = builder.toString();
        return path.startsWith(File.separator) ? ensureDir(LaunchApplication.getContext().getExternalFilesDir(null) + path)
                : ensureDir(LaunchApplication.getContext().getExternalFilesDir(null) + File.separator + path);
    }

    /**
     * Copies the input to the output and closes both streams.
     */
    public static boolean copyStream(InputStream input, OutputStream output) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, output}, null, changeQuickRedirect, true, 4472);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Copies in 8192-byte chunks until read returns -1; an empty input still flushes and
        // returns true.
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        } finally {
            // Both streams are closed on success and failure alike, so callers must not use them
            // afterwards.
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * Prefixes the name with the current time in GMT+8.
     */
    public static String timestampedName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 4477);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A new formatter per call means no SimpleDateFormat state is shared between threads; the
        // stamp puts dashes between year, month, day and time, runs hours through milliseconds
        // together, and name follows with no separator.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date()) + name;
    }

    /**
     * Creates the directory, deleting a plain file that is in its place.
     */
    public static File ensureDir(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4466);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(path);
        // A plain file at the path is deleted first so mkdirs can create a directory there; the
        // results of delete and mkdirs are not checked, so callers needing a real directory should
        // check the returned File.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        file.mkdirs();
        return file;
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 4471).isSupported) {
            return;
        }
        // Null is ignored, and a failing close is logged rather than thrown.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Copies an existing regular file through file channels.
     */
    public static boolean copyFile(File source, File target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, target}, null, changeQuickRedirect, true, 4468);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing source or a directory gives false before anything is opened, leaving target
        // untouched.
        if (!source.exists() || !source.isFile()) {
            return false;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            input = new FileInputStream(source);
            // FileOutputStream creates or truncates target, so any existing content is replaced.
            output = new FileOutputStream(target);
            inChannel = input.getChannel();
            outChannel = output.getChannel();
            // Copies from position 0 for the source's size as measured at this call.
            inChannel.transferTo(0L, inChannel.size(), outChannel);
            return true;
        } catch (IOException e) {
            LogUtils.logException(e);
            return false;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (inChannel != null) {
                    inChannel.close();
                }
                if (output != null) {
                    output.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * True when the path is neither a file URI, a content URI nor an http(s) URL.
     */
    public static boolean isLocalPath(String path) {
        boolean local = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4475);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Starts true and becomes false only when one of the three scheme checks matches; null or
        // empty input matches none of them, so it counts as local.
        return isFileUri(path) || isContentUri(path) || isHttpUrl(path) ? false : local;
    }

    public static boolean isContentUri(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4465);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(path)) {
            return path.startsWith("content://");
        }
        return false;
    }

    public static boolean isFileUri(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4478);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(path)) {
            return path.startsWith("file:///");
        }
        return false;
    }

    public static boolean isHttpUrl(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4473);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(path)) {
            return path.startsWith("http://") || path.startsWith("https://");
        }
        return false;
    }
}
