/*
 * Settings an account component reads: captcha and multi-login switches, network client,
 * application context and host.
 */
package com.ss.android;

import android.content.Context;

import com.bytedance.sdk.account.INetWork;

public interface TTAccountConfig {

    boolean isSecureCaptchaEnabled();

    boolean isSupportMultiLogin();

    INetWork getNetwork();

    Context getApplicationContext();

    String host();
}
