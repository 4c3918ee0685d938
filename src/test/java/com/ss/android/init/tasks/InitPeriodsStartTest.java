/*
 * Starts the app as a user who has already agreed to privacy and seen the guide, then inspects
 * InitTaskRegistry to prove that every non-marker task was started and that the InitScheduler log
 * names no task as missing from the build. The second test clears ServiceManager's tracker
 * registrations, runs the analytics init task, and feeds a device-id load to the tracker's
 * listeners to check that the security manager for the app id records a did-iid-update report.
 */
package com.ss.android.init.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.utils.CrmSpHelper;
import com.bytedance.lego.init.InitTaskRegistry;
import com.bytedance.lego.init.model.TaskConfig;
import com.bytedance.mobsec.metasec.ml.MetaSecManagers;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.utils.PrivacyUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.init.tasks.applog.BdtrackerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** The app's start runs every init task of its periods (Application, consent, splash), none skipped. */
@RunWith(RobolectricTestRunner.class)
public class InitPeriodsStartTest {

    @Test
    public void everyTaskOfTheStartPeriodsRunsOrIsNamedOut() {
        PrivacyUtils.setPrivacyAgreed(true);
        CrmSpHelper.INSTANCE.getAccountSp().edit().putString("lastShowGuideVersionName", "1.0").commit();
        // Both preferences are written, and pending work is drained, before the splash activity is
        // built so the start sees them from its first step.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // A TreeSet keeps the names sorted, so a failure message lists them in a stable order.
        Set<String> notRun = new TreeSet<>();
        for (Map.Entry<String, TaskConfig> entry : InitTaskRegistry.getTaskConfigs().entrySet()) {
            // Period markers are left out of the check; only real tasks must be started.
            if (!entry.getValue().isPeriodMarker() && !com.bytedance.lego.init.a_2.isStarted(entry.getKey())) {
                notRun.add(entry.getKey());
            }
        }
        // Comparing with an empty set rather than checking isEmpty prints the names that did not
        // run when it fails.
        assertEquals(Set.of(), notRun);

        Set<String> skipped = new TreeSet<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InitScheduler")) {
            if (item.msg.contains("is not in the build")) {
                // The name sits between the prefix and the next space; for "init task foo is not
                // in the build" the prefix length is 10, and the next space after index 10 ends
                // the name at "foo".
                skipped.add(item.msg.substring("init task ".length(), item.msg.indexOf(' ', "init task ".length())));
            }
        }
        // every task's class is in the build: none is skipped
        assertEquals(Set.of(), skipped);
    }

    /** The security SDK that the analytics task sets up hears of the device ids once the tracker gets them. */
    @Test
    public void securitySdkHearsOfTheDeviceIdsTheTrackerGets() throws Exception {
        // as in a new process: no tracker made yet, and none pending
        for (IBdtrackerService made; (made = ServiceManager.getService(IBdtrackerService.class)) != null; ) {
            // Loops until getService returns null, so every registered tracker is removed, not
            // just the first.
            ServiceManager.unregister(IBdtrackerService.class, made);
        }
        // Running the task creates and registers a new BdtrackerService, which the cast below
        // depends on.
        new BdtrackerInitTask().run();

        ((BdtrackerService) ServiceManager.getService(IBdtrackerService.class)).getDataListenerMgr()
                .removeMatching(listener -> {
                    // removeMatching serves only as a way to visit each listener: each one gets
                    // the load, and returning false keeps all of them registered.
                    listener.onDataLoaded("did-1", "iid-1");
                    return false;
                });
        // The reports list is read by reflection from the manager keyed by the app id.
        List<?> sent = ReflectionHelpers.getField(MetaSecManagers.get(AppInfo.getInstatnce().getAid()), "reports");
        assertTrue(sent.toString(), sent.contains("did-iid-update"));
    }
}
