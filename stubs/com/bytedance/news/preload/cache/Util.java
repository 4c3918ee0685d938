// Stand-in for the preload cache's helpers: template part keys, cache lookups with expiry, streams,
// headers and the WebView response made from a cached entry.
package com.bytedance.news.preload.cache;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.bytedance.news.preload.cache.api.ISourceData;
import com.bytedance.news.preload.cache.api.Key;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MediaType;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

final class Util {
    private static final String SEPARATOR = "|#|";

    static String generateKey(String templateId, String templateTag, String sourceKey) {
        return templateId + SEPARATOR + (templateTag == null ? "" : templateTag) + SEPARATOR + sourceKey;
    }

    /** The parts generateKey joined, an empty tag given back as null; null for any other key. */
    static String[] splitKey(String key) {
        if (key == null) {
            return null;
        }
        String[] parts = key.split(Pattern.quote(SEPARATOR), -1);
        if (parts.length != 3) {
            return null;
        }
        if (parts[1].isEmpty()) {
            parts[1] = null;
        }
        return parts;
    }

    /** The entry under the key, or null when there is none or it has expired (then it is deleted). */
    static SourceData fetchCache(Cache cache, Key key) {
        SourceData sourceData = cache.get(key);
        if (sourceData == null) {
            return null;
        }
        try {
            long fetchTime = Long.parseLong(sourceData.getHeaders().get(Action.FETCH_TIME));
            long cacheTime = Long.parseLong(sourceData.getHeaders().get(Action.FETCH_CACHE_TIME));
            if (cacheTime != -1 && fetchTime + cacheTime < System.currentTimeMillis()) {
                sourceData.close();
                cache.delete(key);
                return null;
            }
        } catch (NumberFormatException e) {
            logd("Util", "no fetch time in " + key);
        }
        return sourceData;
    }

    static boolean isExistAndClose(SourceData sourceData) {
        if (sourceData == null) {
            return false;
        }
        sourceData.close();
        return true;
    }

    static InputStream getInputSteamFromString(String value) {
        return value == null ? null : new ByteArrayInputStream(value.getBytes(Charset.forName("UTF-8")));
    }

    static InputStream getInputStream(ISourceData sourceData) {
        return sourceData == null || sourceData.getBody() == null ? null
                : Okio.buffer(sourceData.getBody()).inputStream();
    }

    static WebResourceResponse newResponse(ISourceData sourceData) {
        if (sourceData == null) {
            return null;
        }
        return new WebResourceResponse(sourceData.getMimeType(), sourceData.getEncodeType(),
                getInputStream(sourceData));
    }

    static MediaType parse(String contentType) {
        MediaType mediaType = MediaType.parse(contentType);
        return mediaType != null ? mediaType : MediaType.parse("text/html; charset=UTF-8");
    }

    /** A header without a value is left out. */
    static Headers mapToHeaders(Map<String, String> map) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            logd("Util", "close failed: " + e);
        }
    }

    static void printSource(String tag, Source source) {
        try (BufferedSource buffered = Okio.buffer(source)) {
            logd(tag, buffered.readUtf8());
        } catch (IOException e) {
            logd(tag, "read failed: " + e);
        }
    }

    static String sha256BytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    static void logd(String tag, String message) {
        if (TTPreload.DEBUG) {
            Log.d(tag, message);
        }
    }
}
