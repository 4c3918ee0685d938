/*
 * Pairs a share result with the Activity that started it. The Activity is held through a
 * WeakReference so it can still be garbage collected. isTopActivity decides whether that Activity
 * is currently in front, allowing for a WX entry activity sitting on top of it. needDelay reports
 * true only for QQ and QZone events.
 */
package com.bytedance.ugc.ugcapi.share;

import android.app.Activity;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.ugc.ugcapi.publish.RepostModel;

import java.lang.ref.WeakReference;

public class SharedEvent {

    public WeakReference<Activity> mWeakReference;
    public ShareSuccessEvent mEvent;
    /**
     * The constructor does not set this field, so it stays null until assigned through the public
     * field.
     */
    public RepostModel mRepostModel;

    private static final String TAG = "SharedEvent";

    /**
     * Returns false unless sharedEvent exists and its weak reference still points at this same
     * activity instance, compared by identity. The activity then passes if it is the top of
     * ActivityStack. It also passes if IAccountService reports the top as a WX entry activity and
     * the activity is the second-last entry of the stack array.
     */
    public static boolean isTopActivity(SharedEvent sharedEvent, Activity activity) {
        if (sharedEvent != null && sharedEvent.mWeakReference != null&& sharedEvent.mWeakReference.get() == activity) {
            //处于栈顶，直接检查
            if (ActivityStack.getTopActivity() == activity) {
                return true;
            }
            IAccountService service = ServiceManager.getService(IAccountService.class);
            if (service != null) {
                //已经经过一次栈顶activity为wxActivity的，检查wxActivity下一层的activity
                if (service.isAbsWXEntryActivity(ActivityStack.getTopActivity())) {
                    Activity[] activities = ActivityStack.getActivityStack();
                    // With fewer than two entries, the check falls through to false. With three
                    // entries, the entry at index 1 is compared.
                    if (activities.length >= 2) {
                        Activity act = activities[activities.length - 2];
                        if (act == activity){
                            return true;
                        }
                    }
                }
            } else {
                // Without the account service, the WX case cannot be checked, so only the direct
                // top match above can succeed; the miss is logged.
                TLog.e(TAG, "iAccountService == null");
            }
        }
        return false;
    }

    public SharedEvent(Activity activity, ShareSuccessEvent event) {
        mWeakReference = new WeakReference<>(activity);
        mEvent = event;
    }

    /**
     * Returns false for every other channel and for a null mEvent, since instanceof fails on null.
     */
    public boolean needDelay() {
        return mEvent instanceof ShareSuccessEvent.QQ ||
                mEvent instanceof ShareSuccessEvent.QZone;
    }
}
