// Stand-in for the privacy-compliance SDK's business-service interface, which the app registers
// for the SDK to find: the context and configuration the SDK was started with.
package com.bytedance.upc.common;

import android.content.Context;

import com.bytedance.upc.Configuration;

public interface ICommonBusinessService {
    Context getContext();

    Configuration getConfiguration();
}
