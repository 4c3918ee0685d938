// Stand-in for the account host SDK's device-security hook under its shrunk name (the host
// adapter's h()): a(context) sets the security SDK up, true when it is ready.
package com.ss.android.account.c;

import android.content.Context;

public interface a_2 {
    boolean a(Context context);
}
