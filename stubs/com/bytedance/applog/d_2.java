// Stand-in for the analytics SDK's state listener (short name as called): a() when the SDK has
// started, a(config) with the device-registration config before the registration is sent.
package com.bytedance.applog;

import com.bytedance.bdinstall.l;

public interface d_2 {
    void a();

    void a(l config);
}
