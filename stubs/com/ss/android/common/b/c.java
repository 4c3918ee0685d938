// Stand-in for the common SDK's HTTP client (short name as called): a(maxLength, url, body,
// compress, contentType) POSTs the body (gzipped when asked) and gives the response text;
// a(pairs, full) adds the common request parameters.
package com.ss.android.common.b;

import com.bytedance.common.utility.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public final class c {
    public static String a(int maxLength, String url, byte[] body, NetworkUtils.CompressType compress,
                           String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            byte[] payload = body;
            if (compress == NetworkUtils.CompressType.GZIP) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(body);
                }
                payload = zipped.toByteArray();
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload);
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException(
                        connection.getResponseCode(), "HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0 && (maxLength <= 0 || text.size() < maxLength)) {
                    text.write(buffer, 0, n);
                }
            }
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Adds the common request parameters the analytics SDK keeps (all of them, or the few of L0). */
    public static void a(java.util.List<com.ss.android.b.a.a.c> pairs, boolean full) {
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        com.bytedance.applog.a_2.a(null, params, false,
                full ? com.bytedance.bdinstall.Level.L1 : com.bytedance.bdinstall.Level.L0);
        for (java.util.Map.Entry<String, String> param : params.entrySet()) {
            pairs.add(new com.ss.android.b.a.a.c(param.getKey(), param.getValue()));
        }
    }
}
