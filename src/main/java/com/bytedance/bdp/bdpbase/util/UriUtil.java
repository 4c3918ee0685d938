/*
 * Builds URIs for a File and the view intent that opens one. From API level 24 (N) it uses
 * FileProvider content URIs with a read grant; below that it uses plain file URIs.
 */
package com.bytedance.bdp.bdpbase.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtil {
    public static Intent generateViewFileIntent(Context context, Uri uri, String type) {
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(uri, type);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on, the viewer needs this grant to read a content URI such as those from
            // getUriForFile or getUri.
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return viewIntent;
    }

    public static Uri getUriForFile(Context context, File file, String authority) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A FileProvider needs its authority, so an empty one yields null rather than a URI.
            // Below N the authority is ignored.
            if (TextUtils.isEmpty(authority)) {
                return null;
            }
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static Uri getUri(Context context, Intent intent, File file, String authority) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
            // Unlike getUriForFile, no empty-authority check is made, and the read grant is added
            // to the caller's intent here.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }
}
