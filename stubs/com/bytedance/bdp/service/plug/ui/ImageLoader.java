// Stand-in for the mini-app UI plug's image loader: shows the image at the options' URL in its
// view; a file path or file:/content: URI is read at once, an http(s) address fetched with OkHttp.
package com.bytedance.bdp.service.plug.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.bdp.serviceapi.defaults.ui.model.BdpLoadImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageLoader {
    private static final String TAG = "ImageLoader";

    private ImageLoader() {
    }

    public static void loadImage(Context context, BdpLoadImageOptions options) {
        String url = options.getUrl();
        ImageView target = options.getTargetView();
        if (url == null || target == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            new Thread(() -> {
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    target.post(() -> target.setImageBitmap(bitmap));
                } catch (IOException e) {
                    Log.w(TAG, "load failed: " + url, e);
                }
            }).start();
            return;
        }
        Uri uri = url.contains(":") ? Uri.parse(url) : Uri.fromFile(new File(url));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            target.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "load failed: " + url, e);
        }
    }
}
