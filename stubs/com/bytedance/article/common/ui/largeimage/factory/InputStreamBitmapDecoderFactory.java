// Stand-in for the image SDK's decoder factory of the large-image view: decodes the picture that an
// input stream holds, sampled down by powers of two until neither side exceeds the size asked for.
package com.bytedance.article.common.ui.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoderFactory {
    private final InputStream mInputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        mInputStream = inputStream;
    }

    public Bitmap decode(int maxSide) throws IOException {
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(mInputStream, false);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (decoder.getWidth() / options.inSampleSize > maxSide
                    || decoder.getHeight() / options.inSampleSize > maxSide) {
                options.inSampleSize *= 2;
            }
            return decoder.decodeRegion(new Rect(0, 0, decoder.getWidth(), decoder.getHeight()), options);
        } finally {
            decoder.recycle();
        }
    }
}
