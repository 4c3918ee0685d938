// Stand-in for the SmartRouter page router: typed reads of a page's extras, and routes ("//host/path") opened as
// sslocal:// links, which the manifest gives to the activity that serves each route.
package com.bytedance.router;

import android.content.Context;
import android.os.Bundle;

public class SmartRouter {
    public static SmartBundle smartBundle(Bundle bundle) {
        return new SmartBundle(bundle);
    }

    public static SmartRoute buildRoute(Context context, String url) {
        return new SmartRoute(context, url);
    }
}
