// Stand-in for the passport sign-in SDK's entry points under their shrunk name: a(context) is the
// mobile/email API, a() the client for requests by path.
package com.bytedance.sdk.account.e;

import android.content.Context;

import com.bytedance.sdk.account.a.f;
import com.bytedance.sdk.account.impl.PassportClient;

public class e {
    public static f a(Context context) {
        return new PassportClient();
    }

    public static PassportClient a() {
        return new PassportClient();
    }
}
