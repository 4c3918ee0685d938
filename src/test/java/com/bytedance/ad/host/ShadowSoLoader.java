package com.bytedance.ad.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host part for Fresco's native-library loader: on a device SoLoader.init looks for the
 * app's native libraries in the APK's library folder. Under Robolectric the app has no library
 * folder (ApplicationInfo.nativeLibraryDir is null), so init puts SoLoader in its test mode, where a
 * library is loaded through System.loadLibrary.
 */
@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
