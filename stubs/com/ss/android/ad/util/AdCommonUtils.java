// Stand-in for the ad lib's common helpers: closes streams and responses quietly.
package com.ss.android.ad.util;

import java.io.Closeable;
import java.io.IOException;

public class AdCommonUtils {
    public static void safeClose(Closeable[] closeables) {
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
