// Stand-in for the VanGogh SDK's Base64 helper: decodes a template's Base64 font into its font file.
package com.ss.android.vangogh.util;

import android.content.Context;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

public class VanGoghBase64 {

    public static boolean decodeString2File(Context context, String fileName, String base64) {
        try (FileOutputStream out = new FileOutputStream(VanGoghFileStroage.obtainFontFile(context, fileName))) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "icon font " + fileName);
            return false;
        }
    }
}
