/*
 * A service that offers no binding: onBind returns null, so clients that bind to it receive no
 * IBinder interface to call.
 */
package com.ss.android.newmedia.wschannel.htest;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * @see {@link HTestReportReceiver}
 */
@Deprecated
public class HTestService extends Service{
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
