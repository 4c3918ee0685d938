// Stand-in for the push SDK's life adapter: a push channel the SDK starts with the app and stops.
package com.ss.android.message;

import android.content.Context;

public interface c {
    void a(Context context);

    void b(Context context);
}
