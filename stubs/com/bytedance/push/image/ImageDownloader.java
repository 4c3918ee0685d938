// Stand-in for the push SDK's image downloader: fetches the picture over HTTP(S) and decodes it;
// null when it can't be had.
package com.bytedance.push.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {
    public Bitmap download(ImageDownloadRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null && request.width > 0 && request.height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, request.width, request.height, true);
                }
                return bitmap;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
