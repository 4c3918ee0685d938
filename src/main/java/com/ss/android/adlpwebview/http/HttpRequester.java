/*
 * Performs one blocking HTTP request and returns the response body as text, with the URL-encoded
 * parameters placed in the query string. Any exception or non-200 status yields an empty string
 * rather than an error. The connection is disconnected in the finally block on every path.
 */
package com.ss.android.adlpwebview.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpRequester {

    public static String fetchHttpString(String url, Map<String, String> params, Map<String, String> headers, boolean useGet) {
        HttpURLConnection conn = null;
        try {
            StringBuilder builder = new StringBuilder(url);
            if (url.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }

            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The one-argument URLEncoder.encode uses the platform's default charset.
                    builder.append(URLEncoder.encode(entry.getKey()))
                            .append("=")
                            .append(URLEncoder.encode(entry.getValue()))
                            .append("&");
                }
            }

            URL urlObj = new URL(builder.toString());
            conn = (HttpURLConnection) urlObj.openConnection();
            // The read timeout is 1 second and the connect timeout is 20 seconds. A body that
            // streams slowly therefore times out, and the exception handler turns it into an empty
            // result.
            conn.setReadTimeout(1000);
            conn.setConnectTimeout(20000);
            // POST only changes the method: the parameters stay in the URL and no request body is
            // written.
            conn.setRequestMethod(useGet ? "GET" : "POST");
            conn.setDoInput(true);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            conn.connect();
            if (conn.getResponseCode() == 200) {
                InputStream ins = conn.getInputStream();
                ByteArrayOutputStream res = new ByteArrayOutputStream();
                byte[] tmpBuf = new byte[4096];
                int len;
                while ((len = ins.read(tmpBuf)) != -1) {
                    res.write(tmpBuf, 0, len);
                }
                // ByteArrayOutputStream.toString decodes the bytes with the platform's default
                // charset.
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

}
