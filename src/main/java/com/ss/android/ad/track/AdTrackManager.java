/*
 * Forwards video tracking, stop and report-resend calls to the single MZDependManager instance.
 * Every call is skipped when MZDependManager.inst() returned null at construction, and any
 * Throwable from it is passed to ExceptionMonitor instead of reaching the caller. trackVideo
 * returns an id that the caller later hands to trackStop.
 */
package com.ss.android.ad.track;

import android.content.Context;
import android.view.View;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.article.dex.impl.MZDependManager;
import com.bytedance.common.utility.concurrent.ThreadPlus;

public final class AdTrackManager {
    /**
     * Volatile so the double-checked locking in inst() never exposes a partly built instance to
     * another thread.
     */
    private static volatile AdTrackManager sInstance;
    private MZDependManager mzDependManager;
    public static AdTrackManager inst(){
        if (sInstance == null) {
            synchronized (AdTrackManager.class){
                if (sInstance == null) {
                    sInstance = new AdTrackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * MZDependManager logging is switched off once here; the null check on the field is always
     * true for a new instance.
     */
    private AdTrackManager(){
        if (mzDependManager == null) {
            mzDependManager = MZDependManager.inst();
            if (mzDependManager != null) {
                mzDependManager.setLogState(false);
            }
        }
    }

    /**
     * Returns 0 when tracking is disabled or the call throws, so 0 means no tracking was started.
     */
    public long  trackVideo(Context context,String url,View view){
        long result = 0L;
        try{
            if (enable()) {
                result = mzDependManager.adTrackVideo(context,url,view);
            }
        }catch (Throwable e){
            ExceptionMonitor.ensureNotReachHere(e);
        }
        return result;
    }

    public void trackStop(long id){
        try {
            if (enable()) {
                mzDependManager.adTrackStop(id);
            }
        }catch (Throwable e){
            ExceptionMonitor.ensureNotReachHere(e);
        }
    }

    /**
     * The resend runs on a new background thread holding the given context; errors there are
     * reported, not rethrown.
     */
    public void reSendReport(final Context context){
        if (enable()) {
            ThreadPlus threadPlus = new ThreadPlus(){
                @Override
                public void run() {
                    super.run();
                    try {
                        mzDependManager.reSendReport(context);
                    } catch (Throwable e) {
                        ExceptionMonitor.ensureNotReachHere(e);
                    }
                }
            };

            threadPlus.start();
        }
    }

    private boolean enable(){
        return mzDependManager != null;
    }
}
