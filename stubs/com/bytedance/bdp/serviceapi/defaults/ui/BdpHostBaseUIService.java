// Stand-in for the mini-app SDK's host UI service: a toast the host shows for the mini-app.
package com.bytedance.bdp.serviceapi.defaults.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class BdpHostBaseUIService {
    public void showToast(Context context, String icon, String message, long duration, String extra) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, message, duration >= Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
