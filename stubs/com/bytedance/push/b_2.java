// Stand-in for the push SDK's entry (short name as called): a() gives the instance, a(params, fromHost)
// starts push with the device params, a(listener) takes the app's tap listener, a(context, type,
// body) hands it a tapped push. No push service runs here; params and settings are kept. As the SDK
// does, it makes the notification channel "push" that received pushes are shown in, sounding the
// app's custom sound that the current settings pick.
package com.bytedance.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.bytedance.push.interfaze.z;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public final Map<String, String> params = new HashMap<>();
    public boolean started;

    public static b_2 a() {
        return INSTANCE;
    }

    public z clickListener;
    public JSONObject settings = new JSONObject();

    public c_2 configuration;
    public boolean foreground;

    /** Push init with the app's configuration; its tap listener takes the tapped pushes. */
    public synchronized void a(c_2 configuration) {
        this.configuration = configuration;
        this.clickListener = configuration.clickListener;
        makeChannel(configuration.application);
    }

    /**
     * The channel "push", sounding the custom sound that the settings handed in so far pick
     * ("push_sound_index", counted from 0 as the app's sound setting; out of range, the first).
     * Made at init and sounded again whenever the settings change it, so a push posted later
     * sounds what the current setting picks. Android keeps the sound a channel was made with; the
     * host here (Robolectric) hands back the kept channel itself, which takes the new sound.
     */
    private void makeChannel(Context context) {
        if (context == null || configuration == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        int[] sounds = configuration.soundsRes;
        Uri sound = null;
        if (sounds != null && sounds.length > 0) {
            int index = settings.optInt("push_sound_index", 0);
            sound = Uri.parse("android.resource://" + context.getPackageName() + "/"
                    + sounds[index >= 0 && index < sounds.length ? index : 0]);
        }
        NotificationChannel channel = manager.getNotificationChannel("push");
        if (channel == null) {
            channel = new NotificationChannel("push",
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT);
        }
        channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        manager.createNotificationChannel(channel);
    }

    /** Whether the app is in front (pushes shown while in front may be handled by the app). */
    public synchronized void b(boolean inFront) {
        foreground = inFront;
    }

    /** The app's tap listener; a tapped push goes to it. */
    public synchronized void a(z listener) {
        clickListener = listener;
    }

    /** A tapped push: handed to the app's tap listener, when one is set. */
    public JSONObject a(Context context, int type, PushBody body) {
        z listener = clickListener;
        return listener == null ? null : listener.a(context, type, body);
    }

    /** Remote push settings: each key given replaces the kept one. */
    public synchronized void a(Context context, JSONObject newSettings) {
        if (newSettings == null) {
            return;
        }
        java.util.Iterator<String> keys = newSettings.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                settings.put(key, newSettings.opt(key));
            } catch (org.json.JSONException ignored) {
            }
        }
        makeChannel(context);
    }

    public synchronized void a(Map<String, String> deviceParams, boolean fromHost) {
        params.putAll(deviceParams);
        started = true;
    }
}
