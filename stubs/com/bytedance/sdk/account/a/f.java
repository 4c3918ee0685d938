// Stand-in for the passport sign-in SDK's mobile/email API under its shrunk name: sending an SMS
// code, sending an email code, and signing in with an SMS code.
package com.bytedance.sdk.account.a;

import com.bytedance.sdk.account.g.b.a.b;
import com.bytedance.sdk.account.g.b.a.c;
import com.bytedance.sdk.account.g.b.a.e;

import java.util.Map;

public interface f {
    void a(String mobile, int type, int unbindExist, String captcha, int isVoice, int checkRegister,
           String ticket, String shareTicket, Map<String, String> extra, e callback);

    void a(String email, String password, String captcha, int type, int flags, String next,
           String extra, b callback);

    void a(String mobile, String code, Integer type, String captcha, Map<String, String> extra, c callback);
}
