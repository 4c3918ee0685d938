// Stand-in for the ad SDK's resource helper (com.ss.android.ad.utils): a drawable's id by its name, 0 if none.
package com.ss.android.ad.utils;

import android.content.Context;

public class ResourcesUtils {

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
