/*
 * Implements BdpLogService by forwarding to ALog, gated by one instance-wide flag. isEnabled
 * stores the flag, and each level method and flush check it after the PatchProxy step, so turning
 * it off silences this logger without changing ALog itself.
 */
package com.bytedance.ad.thirdpart.bdp;

import com.bytedance.bdp.serviceapi.defaults.log.BdpLogService;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.agilelogger.ALog;

public class BdpLogServiceImpl implements BdpLogService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true, so messages reach ALog until isEnabled(false) is called.
     */
    private boolean enabled = true;

    /**
     * Works as a setter despite its name: it returns nothing, replaces the flag, and has no
     * PatchProxy check.
     */
    @Override
    public void isEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void d(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4163).isSupported) {
            return;
        }
        if (enabled) ALog.d(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4164).isSupported) {
            return;
        }
        if (enabled) ALog.i(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4160).isSupported) {
            return;
        }
        if (enabled) ALog.w(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4161).isSupported) {
            return;
        }
        if (enabled) ALog.e(tag, message);
    }

    @Override
    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4162).isSupported) {
            return;
        }
        // Flush is gated too, so while disabled this logger does not ask ALog to flush.
        if (enabled) ALog.flush();
    }
}
