package com.bytedance.ad.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ad.backend.RemoteSettingsFamily;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.mpaas.utils.MpConfig;
import com.bytedance.news.common.settings.SettingsProvider;
import com.bytedance.news.common.settings.api.SettingsData;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest extends NetworkTestBase {

    @Test
    public void fetchedSettingsChangeThePushSound() throws Exception {
        MpConfig.INSTANCE.setValue("settingsUrl", backend.url());
        assertEquals(0, SettingsProvider.obtain(PushSoundSetting.class).getSoundIndex());
        backend.family(RemoteSettingsFamily.class).set("push_sound_index", new JsonPrimitive(2));

        CountDownLatch fetched = new CountDownLatch(1);
        AtomicReference<SettingsData> data = new AtomicReference<>();
        SettingsProvider.registerListener(settings -> {
            data.set(settings);
            fetched.countDown();
        }, false);
        SettingsProvider.getSettings(true);

        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        assertEquals(2, data.get().getAppSettings().getInt("push_sound_index"));
        assertEquals(2, SettingsProvider.obtain(PushSoundSetting.class).getSoundIndex());
    }
}
