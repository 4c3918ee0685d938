// Stand-in for the passport sign-in SDK's SMS login result under its shrunk name: a() is the user.
package com.bytedance.sdk.account.g.a;

import com.bytedance.sdk.account.user.a_2;

public class g {
    private final a_2 user;

    public g(a_2 user) {
        this.user = user;
    }

    public a_2 a() {
        return user;
    }
}
