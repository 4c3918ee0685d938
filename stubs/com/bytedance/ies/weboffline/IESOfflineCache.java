// Stand-in for the IES offline-resource cache: answers a WebView request from the file that the
// url names under the offline folder (folder/host/path), with the mime type of its extension. Once
// set, only urls that a cache prefix matches are served, only while enabled, and only when the
// source check finds the host's folder (its channel) ready.
package com.bytedance.ies.weboffline;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class IESOfflineCache {
    private final File mOfflineDir;
    private List<Pattern> mCachePrefix;
    private IOfflineSourceCheck mSourceCheck;
    private boolean mEnable = true;

    private IESOfflineCache(String offlineDir) {
        mOfflineDir = new File(offlineDir);
    }

    public static IESOfflineCache create(String offlineDir) {
        return new IESOfflineCache(offlineDir);
    }

    public IESOfflineCache setCachePrefix(List<Pattern> cachePrefix) {
        mCachePrefix = cachePrefix;
        return this;
    }

    public IESOfflineCache setOfflineSourceCheck(IOfflineSourceCheck sourceCheck) {
        mSourceCheck = sourceCheck;
        return this;
    }

    public IESOfflineCache setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    private boolean matchesPrefix(String url) {
        if (mCachePrefix == null) {
            return true;
        }
        for (Pattern pattern : mCachePrefix) {
            if (pattern.matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(String url) {
        if (!mEnable || TextUtils.isEmpty(url) || !matchesPrefix(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getPath())) {
            return null;
        }
        File channel = new File(mOfflineDir, uri.getHost());
        if (mSourceCheck != null && !mSourceCheck.isSourceReady(channel.getPath())) {
            return null;
        }
        File file = new File(channel, uri.getPath());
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
