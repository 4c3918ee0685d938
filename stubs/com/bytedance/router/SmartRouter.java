// Stand-in for the SmartRouter page router: typed reads of a page's extras.
package com.bytedance.router;

import android.os.Bundle;

public class SmartRouter {
    public static SmartBundle smartBundle(Bundle bundle) {
        return new SmartBundle(bundle);
    }
}
