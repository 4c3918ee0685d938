/*
 * Saves a Bitmap to the given path as a quality-100 JPEG; only IOException is caught, and it goes
 * to LogUtils.logException rather than to the caller.
 */
package com.bytedance.ad.utils;

import android.graphics.Bitmap;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static void saveBitmapAsJpeg(Bitmap bitmap, String savePath) {
        if (PatchProxy.proxy(new Object[]{bitmap, savePath}, null, quickRedirect, true, 4438).isSupported) {
            return;
        }

        FileOutputStream out = null;
        try {
            File saveFile = new File(savePath);
            // FileOutputStream replaces any existing file; flush runs only when compress succeeds,
            // and the finally block closes the stream whenever it was opened.
            out = new FileOutputStream(saveFile);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
    }
}
