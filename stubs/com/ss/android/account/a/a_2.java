// Stand-in for the account host SDK's risk-control hook under its shrunk name, which the app's
// TuringVerifier implements: a(context) sets the check up, a(scene, url, callback) runs one.
package com.ss.android.account.a;

import android.content.Context;

public interface a_2 {
    /** Told how a check ended: a() passed, b() not passed. */
    interface a_3 {
        void a();

        void b();
    }

    boolean a();

    boolean a(Context context);

    void a(int scene, String url, a_3 callback);
}
