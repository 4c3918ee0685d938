// Stand-in for the passport sign-in SDK's entry point to its account API.
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.IBDAccountAPI;

public class BDAccountDelegate {
    public static IBDAccountAPI createBDAccountApi(Context context) {
        return new PassportClient();
    }
}
