// Stand-in for the web view SDK's blank-screen check (short name as written): a(view) draws the
// view and answers 1 when every pixel has the same colour (nothing drawn on the page), 0 when
// something is drawn, -1 when the view has no size.
package com.bytedance.bytewebview.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static int a(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return -1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int first = bitmap.getPixel(0, 0);
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                if (bitmap.getPixel(x, y) != first) {
                    bitmap.recycle();
                    return 0;
                }
            }
        }
        bitmap.recycle();
        return 1;
    }
}
