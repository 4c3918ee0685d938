/*
 * Implements the update module's h callback: a(Context) ignores its context and calls
 * SystemUtils.killCurrentProcess unless PatchProxy reports the call as handled.
 */
package com.bytedance.ad.thirdpart.upgrade;

import android.content.Context;

import com.bytedance.ad.utils.SystemUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.update.h;

public class UpdateCallbackImpl implements h {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void a(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4359).isSupported) {
            return;
        }
        SystemUtils.killCurrentProcess();
    }
}
