// Stand-in for the common lib's network helpers: the kind of the active network and whether it is up
// (the utility SDK's NetworkUtils stand-in reads it).
package com.ss.android.common.util;

import android.content.Context;

public class NetworkUtils {
    public static com.bytedance.common.utility.NetworkUtils.NetworkType getNetworkType(Context context) {
        return com.bytedance.common.utility.NetworkUtils.getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.bytedance.common.utility.NetworkUtils.isNetworkAvailable(context);
    }

    /** Posts the bytes (gzipped when asked) and returns the answer's text, null when it is not 2xx. */
    public static String executePost(int maxLength, String url, byte[] data,
                                     com.bytedance.common.utility.NetworkUtils.CompressType compressType,
                                     String contentType) throws java.io.IOException {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url);
        if (compressType == com.bytedance.common.utility.NetworkUtils.CompressType.GZIP) {
            java.io.ByteArrayOutputStream zipped = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(zipped)) {
                gzip.write(data);
            }
            data = zipped.toByteArray();
            request.header("Content-Encoding", "gzip");
        }
        request.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse(contentType), data));
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == com.bytedance.common.utility.NetworkUtils.NetworkType.WIFI;
    }
}
