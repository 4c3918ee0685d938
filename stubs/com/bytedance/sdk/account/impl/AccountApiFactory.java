// Stand-in for the passport sign-in SDK's factory of the mobile/email login API.
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.AccountApi;

public class AccountApiFactory {
    public static AccountApi create(Context context) {
        return new PassportClient();
    }
}
