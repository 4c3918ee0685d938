// Stand-in for the IES offline-resource cache: answers a WebView request from the file that the
// url names under the offline folder (folder/host/path), with the mime type of its extension.
package com.bytedance.ies.weboffline;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class IESOfflineCache {
    private final File mOfflineDir;

    private IESOfflineCache(String offlineDir) {
        mOfflineDir = new File(offlineDir);
    }

    public static IESOfflineCache create(String offlineDir) {
        return new IESOfflineCache(offlineDir);
    }

    public WebResourceResponse shouldInterceptRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getPath())) {
            return null;
        }
        File file = new File(new File(mOfflineDir, uri.getHost()), uri.getPath());
        try {
            if (!file.isFile()) {
                return null;
            }
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(file.getName()));
            return new WebResourceResponse(mimeType == null ? "application/octet-stream" : mimeType, "UTF-8",
                    new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
