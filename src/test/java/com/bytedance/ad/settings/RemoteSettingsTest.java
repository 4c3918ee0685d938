/*
 * Checks that settings fetched from the test backend reach both the raw app settings and
 * PushSoundSetting, and that a push shown afterwards uses the chosen sound. The backend's settings
 * family is given push_sound_index 2, a fetch is started, and a registered listener releases a
 * latch when the data arrives. The push is then passed to the push SDK's show interceptor, and the
 * sound of the posted notification's channel is inspected.
 */
package com.bytedance.ad.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import com.bytedance.ad.backend.RemoteSettingsFamily;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.mpaas.utils.MpConfig;
import com.bytedance.news.common.settings.SettingsProvider;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.push.PushBody;
import com.bytedance.push.b_2;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest extends NetworkTestBase {

    @Test
    public void fetchedSettingsChangeThePushSound() throws Exception {
        // Settings are requested from the host named by settingsUrl, so it must be the test
        // backend before the fetch.
        MpConfig.INSTANCE.setValue("settingsUrl", backend.url());
        // Before any fetch, the sound index reads 0.
        assertEquals(0, SettingsProvider.obtain(PushSoundSetting.class).getSoundIndex());
        backend.family(RemoteSettingsFamily.class).set("push_sound_index", new JsonPrimitive(2));

        CountDownLatch fetched = new CountDownLatch(1);
        AtomicReference<SettingsData> data = new AtomicReference<>();
        // The listener may run off the test thread, so the data goes through an AtomicReference
        // and the latch signals that it arrived.
        SettingsProvider.registerListener(settings -> {
            data.set(settings);
            fetched.countDown();
        }, false);
        // Starts the fetch the listener waits for; it comes after registration so the arrival
        // cannot be missed.
        SettingsProvider.getSettings(true);

        // await returns false if the listener has not run within 10 seconds.
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        assertEquals(2, data.get().getAppSettings().getInt("push_sound_index"));
        assertEquals(2, SettingsProvider.obtain(PushSoundSetting.class).getSoundIndex());

        // a push posted now sounds what the setting picks (2: the third custom sound)
        Application app = RuntimeEnvironment.getApplication();
        PushBody body = new PushBody("https://crm.example/h5/notice/9", null);
        // The id 9 set on the body is the id the notification is looked up by below, under the
        // app_notify tag.
        body.id = 9;
        // The app's show interceptor is expected to take the push and return true.
        assertTrue(b_2.a().configuration.showInterceptor.handlePush(app, 0, body));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String channel = shadowOf(manager).getNotification("app_notify", 9).getChannelId();
        // The channel's sound must be the URI of the raw resource sound_3 in the app's package.
        assertEquals("android.resource://com.bytedance.ad.crm/" + R.raw.sound_3, manager.getNotificationChannel(channel).getSound().toString());
    }
}
