/*
 * Raises the calling thread's priority when the 2 bit of the speed-opt config is set and restores
 * it later; the restore call must run on the same thread to undo the boost, with mOldPriority
 * holding the saved value between them.
 */
package com.bytedance.article.feed.util;

import android.os.Process;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.settings.BoostOptSettings;

public class QueryPerformanceHelper {

    private static final String TAG = "QueryPerformanceHelper";
    private int mOldPriority = -1;

    public void checkAndAdjustPriority() {
        try {
            Thread current = Thread.currentThread();

            // Only the 2 bit matters: config 3 enables the boost, config 5 does not.
            boolean enable = (SettingsManager.obtain(BoostOptSettings.class).getSpeedOptConfig() & 2) != 0;
            if (enable) {
                int currentPriority = current.getPriority();
                // Changes the thread's Linux nice value, whereas mOldPriority keeps the Java 1–10
                // priority used for restoring.
                Process.setThreadPriority(-16);
                mOldPriority = currentPriority;

                int newPriority = current.getPriority();
                TLog.i(TAG, "[checkAndAdjustPriority] change  Priority :" + mOldPriority + "  to newPriority:" + newPriority);
            }
        } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
            TLog.e(TAG, "[checkAndAdjustPriority] error.", e);
        }
    }

    public void checkAndGoBackPriority() {
        try {
            // -1 marks nothing saved; resetting it after restore makes a repeat call a no-op.
            if (mOldPriority > 0) {
                Thread current = Thread.currentThread();
                current.setPriority(mOldPriority);
                TLog.i(TAG, "[checkAndGoBackPriority] goBack  Priority :" + mOldPriority + "  to newPriority:" + current.getPriority());
                mOldPriority = -1;
            }
        } catch (IllegalStateException e) {
            TLog.e(TAG, "[checkAndGoBackPriority] error.", e);
        }
    }
}
