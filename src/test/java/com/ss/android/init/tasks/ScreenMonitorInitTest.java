/*
 * Runs the screen-monitor init task, resolved by name and created by reflection, then sends screen
 * broadcasts through the Robolectric application and checks ScreenBroadcastReceiver's static lock
 * flag after each one.
 */
package com.ss.android.init.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.ad.boradcast.ScreenBroadcastReceiver;
import com.bytedance.lego.init.InitTaskRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenMonitorInitTest {

    /** The splash period's screen-monitor task makes the lock state follow the screen broadcasts. */
    @Test
    public void screenMonitorTaskTracksTheLockState() throws Exception {
        String taskClass = InitTaskRegistry.getTaskConfigs().get("init_screen_monitor").taskClass;
        ((Runnable) Class.forName(taskClass).getDeclaredConstructor().newInstance()).run();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts reach registered receivers on the main looper, so it must be idled before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenBroadcastReceiver.isScreenOff());

        // The user-present broadcast, sent on unlock rather than on screen-on, is the one expected
        // to clear the flag.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenBroadcastReceiver.isScreenOff());
    }
}
