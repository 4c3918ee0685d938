// Stand-in for the image SDK's decoder factory of the large-image view: decodes the picture that an
// input stream holds, sampled down by powers of two until neither side exceeds the size asked for.
package com.bytedance.article.common.ui.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoderFactory {
    private final InputStream mInputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        mInputStream = inputStream;
    }

    public Bitmap decode(int maxSide) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = mInputStream.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxSide || options.outHeight / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
