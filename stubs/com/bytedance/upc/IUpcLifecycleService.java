// Stand-in for the privacy-compliance SDK's lifecycle interface: the SDK inits each of its
// services with the app's context and configuration, then starts them with the device id.
package com.bytedance.upc;

import android.content.Context;

public interface IUpcLifecycleService {
    void init(Context context, Configuration configuration);

    void start(String did, String s);

    int priority();
}
