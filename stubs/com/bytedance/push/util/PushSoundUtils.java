// Stand-in for the push SDK's sound helper: a channel's own sound file (under files/push_sounds),
// the index of a sound in the sound config ("key:index,key:index", indexes counting the app's
// custom sounds from 1), and the raw resource of an index among the app's custom sounds.
package com.bytedance.push.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bytedance.push.b_2;

import java.io.File;

public class PushSoundUtils {
    public static String getSoundFilePath(Context context, String channelId) {
        return new File(new File(context.getFilesDir(), "push_sounds"), String.valueOf(channelId)).getAbsolutePath();
    }

    public static Uri getFileUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    public static int findSoundIndex(String key, String soundConfig, String fallbackKey) {
        if (soundConfig == null) {
            return -1;
        }
        int found = -1;
        for (String entry : soundConfig.split(",")) {
            String[] pair = entry.trim().split(":");
            if (pair.length != 2) {
                continue;
            }
            try {
                if (pair[0].equals(key)) {
                    return Integer.parseInt(pair[1].trim());
                }
                if (pair[0].equals(fallbackKey)) {
                    found = Integer.parseInt(pair[1].trim());
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return found;
    }

    public static Uri getRawSoundUri(Context context, int soundIndex) {
        int[] sounds = b_2.a().configuration == null ? null : b_2.a().configuration.soundsRes;
        if (sounds == null || soundIndex < 1 || soundIndex > sounds.length) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + sounds[soundIndex - 1]);
    }
}
