/*
 * Downloads a patch file to a local path, trying a list of mirror URLs in turn. The first call
 * decodes the URL argument as a JSON array and keeps it with a cursor. Each failed response or
 * exception moves the cursor on and recurses, until one body is written to disk or the list runs
 * out and the error is thrown. Subclasses supply the HTTP client.
 */
package com.bytedance.frankie.patch;

import android.text.TextUtils;

import com.bytedance.common.utility.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public abstract class PatchDownload {
    private String path;
    private JSONArray urlArray;
    /**
     * The cursor persists across calls, so it must be reset to 0 before a new URL list is parsed.
     */
    private int currentUrlPosition = 0;

    protected abstract OkHttpClient getDownloadClient();

    public void downloadPatch(String url, String path) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.path = path;
        // The array is parsed only at cursor 0; recursive calls ignore their url argument and
        // reuse the stored array.
        if (currentUrlPosition == 0) {
            urlArray = new JSONArray(URLDecoder.decode(url, "UTF-8"));
            if (urlArray == null || urlArray.length() == 0) {
                return;
            }
        }
        final Request request = new Request.Builder().url(urlArray.getString(currentUrlPosition)).build();
        InputStream is = null;
        OutputStream os = null;
        try {
            Response response = getDownloadClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                currentUrlPosition++;
                // With two URLs, a failure at index 0 moves the cursor to 1 and retries; a second
                // failure makes it 2, which is not below 2, so the error is raised.
                if (urlArray.length() > currentUrlPosition) {
                    downloadPatch(urlArray.getString(currentUrlPosition), path);
                } else {
                    throw new Exception("network error");
                }
                return;
            }
            is = response.body().byteStream();
            File file = new File(path);
            // The parent directories are created first so the FileOutputStream can open the target
            // file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();

        } catch (Exception exe) {
            // fall back to the next url in the list
            currentUrlPosition++;
            if (urlArray.length() > currentUrlPosition) {
                downloadPatch(urlArray.getString(currentUrlPosition), path);
            } else {
                throw exe;
            }
        } finally {
            IOUtils.close(os);
            IOUtils.close(is);
        }

    }

    public void setCurrentUrlPosition(int currentUrlPosition) {
        this.currentUrlPosition = currentUrlPosition;
    }
}
