// Stand-in for the user-growth SDK's search-ad helper, which adds the search-ad attribution of the
// install to a report URL. Ad attribution is not rebuilt here: an install has none, so the URL is
// left as it is.
package com.ss.android.usergrowth;

import android.content.Context;

public class SemUtils {
    public static void updateUrl(Context context, StringBuilder url) {
    }
}
