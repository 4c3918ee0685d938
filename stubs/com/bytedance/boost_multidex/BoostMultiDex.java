// Stand-in for the multidex installer: on this host every class is on one class path, so there
// are no secondary dex files to install.
package com.bytedance.boost_multidex;

import android.content.Context;

public class BoostMultiDex {
    public static void install(Context context) {
    }
}
