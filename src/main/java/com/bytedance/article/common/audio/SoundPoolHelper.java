/*
 * Plays short feedback sounds from files in a downloaded resource channel, using one SoundPool per
 * one-shot sound type and a separate pool for a looping support sound. The shared instance from
 * inst() loads on a background thread: tryInit submits initSoundPool, which checks that every
 * expected file exists, then either loads them all or deletes the channel directory and asks for
 * an immediate update. playOnThread checks settings, load state and ringer volume, then hands the
 * request to play on a worker thread. isConstantOn, guarded by the instance lock, links
 * playOnThread, play and stopConstant, so a stop that arrives before the worker runs cancels the
 * loop.
 */
package com.bytedance.article.common.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.util.SparseArrayCompat;
import android.util.SparseIntArray;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings;
import com.bytedance.services.ttfeed.settings.TTFeedLocalSettings;
import com.ss.android.common.weboffline.GeckoManager;
import com.ss.android.common.weboffline.WebOfflineBundleManager;

import java.io.File;

public class SoundPoolHelper {

    private static final String TAG = "SoundPoolHelper";
    /**
     * Outside every handled type: getGeckoPath logs it as unrecognized, and play finds no pool for
     * it and returns 0.
     */
    public static final int SOUND_NO = -1;
    public static final int SOUND_DISLIKE = 0; // 减少推荐
    public static final int SOUND_CAREFOR = 1; // 关心我
    public static final int SOUND_REFRESH = 2; // 刷新
    public static final int SOUND_SUPPORT = 3; // 点赞
    public static final int SOUND_CONSTANT_SUPPORT = 4; // 点赞
    private static final String GECKO_CHANNEL = "feedback_audio";
    private static final String GECKO_SUFFIX = ".mp3";

    private static volatile SoundPoolHelper sSoundPoolHelper;
    /**
     * Becomes true only after every load id came back non-zero; playOnThread plays nothing until
     * then.
     */
    private volatile boolean sLoaded = false;
    /**
     * Load id of the looping sound in sConstantSupportSoundPool; sConstantSupportStreamId below
     * keeps the stream id of its last play, which stopConstant stops.
     */
    private int sConstantSupportLoadId;
    private int sConstantSupportStreamId;
    private static volatile SoundPool sConstantSupportSoundPool;
    /**
     * Maps each of the four one-shot sound types to the load id returned by its own pool.
     */
    private SparseIntArray sSoundMap = new SparseIntArray(4);
    private SparseArrayCompat<SoundPool> sPoolMap = new SparseArrayCompat<>(4);
    private Runnable sInitTask = new Runnable() {
        @Override
        public void run() {
            initSoundPool();
        }
    };
    /**
     * Set before the init task is submitted, so tryInit calls made while a load is pending submit
     * nothing more.
     */
    private volatile boolean sLoading = false;
    private volatile boolean isConstantOn = false;

    /**
     * Every file listed here must exist before anything loads; one missing file discards the whole
     * channel directory.
     */
    private static final String[] PATH_ARRAY = {getGeckoPath(SOUND_DISLIKE), getGeckoPath(SOUND_CAREFOR),
            getGeckoPath(SOUND_REFRESH), getGeckoPath(SOUND_SUPPORT), getGeckoPath(SOUND_CONSTANT_SUPPORT)}; // 所有资源文件绝对路径
    private static final String DIR_PATH = GeckoManager.getGeckoResourceDir() + "/" + GECKO_CHANNEL; // 根目录


    /**
     * Double-checked locking on a volatile field, so only one instance is built even under
     * concurrent first calls.
     */
    public static SoundPoolHelper inst() {
        if (sSoundPoolHelper == null) {
            synchronized (SoundPoolHelper.class) {
                if (sSoundPoolHelper == null) {
                    sSoundPoolHelper = new SoundPoolHelper();
                }
            }
        }
        return sSoundPoolHelper;
    }

    public boolean isLoaded() {
        return sLoaded;
    }

    private static boolean isResourceReady() {
        return GeckoClient.isPackageActivate(WebOfflineBundleManager.inst().getOfflineDir() + File.separator + GECKO_CHANNEL);
    }

    /**
     * Each known type maps to a file named for it under the channel directory; the path is rebuilt
     * on every call, so PATH_ARRAY and the load calls in initSoundPool use the same paths.
     */
    private static String getGeckoPath(int soundType) {
        String path;
        switch (soundType) {
            case SOUND_DISLIKE :
                path = (GeckoManager.getGeckoResourceDir()
                        + "/"
                        + GECKO_CHANNEL
                        + "/"
                        + "feedback_dislike"
                        + GECKO_SUFFIX);
                break;
            case SOUND_CAREFOR :
                path = (GeckoManager.getGeckoResourceDir()
                        + "/"
                        + GECKO_CHANNEL
                        + "/"
                        + "feedback_carefor"
                        + GECKO_SUFFIX);
                break;
            case SOUND_REFRESH :
                path = (GeckoManager.getGeckoResourceDir()
                        + "/"
                        + GECKO_CHANNEL
                        + "/"
                        + "feedback_refresh"
                        + GECKO_SUFFIX);
                break;
            case SOUND_SUPPORT :
                path = (GeckoManager.getGeckoResourceDir()
                        + "/"
                        + GECKO_CHANNEL
                        + "/"
                        + "feedback_support"
                        + GECKO_SUFFIX);
                break;
            case SOUND_CONSTANT_SUPPORT :
                path = (GeckoManager.getGeckoResourceDir()
                        + "/"
                        + GECKO_CHANNEL
                        + "/"
                        + "feedback_support_constant"
                        + GECKO_SUFFIX);
                break;
            default :
                path = "";
                TLog.e(TAG, "[getGeckoPath] Unrecognized soundType: " + soundType);
        }
        return path;
    }

    public void stopConstant() {
        synchronized (this) {
            if (sConstantSupportSoundPool != null) {
                // Stops a loop that play started, or cancels one still waiting to start, once per request.
                if (isConstantOn) {
                    isConstantOn = false;
                    sConstantSupportSoundPool.stop(sConstantSupportStreamId);
                }
            }
        }
    }

    /**
     * Does nothing once loaded, while a load is pending, or when the sound-effect setting is not
     * 1.
     */
    public void tryInit() {
        if (!sLoaded && !sLoading && isSoundEffectEnabled()) {
            sLoading = true;
            ThreadPlus.submitRunnable(sInitTask);
        }
    }

    @SuppressWarnings("deprecation")
    private void initSoundPool() {
        // Locks the class rather than the instance, so it runs in turn with releaseSoundPool but
        // not with the instance-locked constant-sound code.
        synchronized (SoundPoolHelper.class) {
            sLoading = true;
            // The constant pool doubles as the marker that all five pools exist; releaseSoundPool
            // sets it to null, so the next init builds all five again.
            if (sConstantSupportSoundPool == null) {
                sConstantSupportSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                SoundPool dislikeSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                SoundPool carforSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                SoundPool refreshSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                SoundPool supportSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                sPoolMap.put(SOUND_CAREFOR, carforSound);
                sPoolMap.put(SOUND_DISLIKE, dislikeSound);
                sPoolMap.put(SOUND_REFRESH, refreshSound);
                sPoolMap.put(SOUND_SUPPORT, supportSound);
            }
            if (!sLoaded) {
                boolean isExist = true;
                for (String path : PATH_ARRAY) {
                    File file = new File(path);
                    if (!file.exists()) {
                        isExist = false;
                        break;
                    }
                }
                // If any file is missing, init stops here with sLoaded still false, so a later
                // tryInit tries again once the update check has run.
                if (!isExist) { // 资源数量不正确
                    // 先删除所有文件
                    File channelDir = new File(DIR_PATH);
                    String[] childFilePath = channelDir.list();
                    if (childFilePath != null && childFilePath.length > 0) {
                        for (String childFile : childFilePath) {
                            File singleFile = new File(channelDir, childFile);
                            if (singleFile.exists()) {
                                singleFile.delete();
                            }
                        }
                    }
                    if (channelDir.exists()) {
                        channelDir.delete();
                    }
                    GeckoManager.inst().checkUpdateImmediate(GECKO_CHANNEL);
                    sLoading = false;
                    return;
                } else {
                    // 加载资源
                    sSoundMap.put(SOUND_DISLIKE, sPoolMap.get(SOUND_DISLIKE).load(getGeckoPath(SOUND_DISLIKE), 1));
                    sSoundMap.put(SOUND_CAREFOR, sPoolMap.get(SOUND_CAREFOR).load(getGeckoPath(SOUND_CAREFOR), 1));
                    sSoundMap.put(SOUND_REFRESH, sPoolMap.get(SOUND_REFRESH).load(getGeckoPath(SOUND_REFRESH), 1));
                    sSoundMap.put(SOUND_SUPPORT, sPoolMap.get(SOUND_SUPPORT).load(getGeckoPath(SOUND_SUPPORT), 1));
                    sConstantSupportLoadId = sConstantSupportSoundPool.load(getGeckoPath(SOUND_CONSTANT_SUPPORT), 1);
                    sLoaded = true;
                    // A zero load id for any sound counts as a failed load and leaves sLoaded
                    // false, so a later tryInit loads again.
                    for (int i = 0; i < sSoundMap.size(); i++) {
                        if (sSoundMap.get(sSoundMap.keyAt(i)) == 0) {
                            sLoaded = false;
                            break;
                        }
                    }
                    if (sConstantSupportLoadId == 0) {
                        sLoaded = false;
                    }
                }
            }
            sLoading = false;
        }
    }

    /**
     * The unlocked null check skips the work when no pools exist; inside the lock, every pool is
     * released and both maps and flags are reset.
     */
    public void releaseSoundPool() {
        if (sConstantSupportSoundPool != null) {
            synchronized (SoundPoolHelper.class) {
                for (int i = 0; i < sPoolMap.size(); i++) {
                    sPoolMap.get(sPoolMap.keyAt(i)).release();
                }
                sPoolMap.clear();
                sSoundMap.clear();
                sLoaded = false;
                isConstantOn = false;
                sConstantSupportSoundPool.release();
                sConstantSupportSoundPool = null;
            }
        }
    }

    /**
     * Starts a load if needed but does not wait for it, so calls made before loading finishes play
     * nothing.
     */
    public void playOnThread(final int soundType) {
        Context ctx = ServiceManager.getService(AppCommonContext.class).getContext();
        tryInit();
        final AudioManager mgr = (AudioManager) ctx.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // A ring volume of zero counts as silent; without an AudioManager, isSilent ends up false
        // and the sound can still play.
        boolean isSilent = mgr != null;
        try {
            isSilent = (mgr != null && (mgr.getStreamVolume(AudioManager.STREAM_RING)
                    == 0));
        } catch (Exception e) {
            // volume unknown, treated as silent
        }
        if (!SettingsManager.obtain(TTFeedLocalSettings.class).getFeedAudioEnable()
                || !sLoaded || !isSoundEffectEnabled() || isSilent) {
            return;
        }
        // The flag is set here, before the worker runs play, so a stopConstant in between clears
        // it and the loop never starts.
        if (soundType == SOUND_CONSTANT_SUPPORT) {
            synchronized (this) {
                isConstantOn = true;
            }
        }
        ThreadPlus.submitRunnable(new Runnable() {
            @Override
            public void run() {
                play(soundType);
            }
        });
    }

    private boolean isSoundEffectEnabled() {
        return TTFeedAppSettings.Companion.getSoundEffectEnable() == 1;
    }

    public boolean isConstantOn() {
        return isConstantOn;
    }

    /**
     * Returns the stream id from SoundPool.play, or 0 when the type has no pool or the constant
     * sound was stopped first; one-shot sounds play once with loop 0, while the constant sound
     * uses loop -1 and repeats until stopConstant stops its stream.
     */
    private int play(int soundType) {
        if (soundType != SOUND_CONSTANT_SUPPORT) {
            if (sPoolMap.get(soundType) != null) {
                return sPoolMap.get(soundType).play(sSoundMap.get(soundType), 1f, 1f, 1, 0, 1f);
            }
        } else {
            synchronized (this) {
                // A stopConstant that ran after the request leaves isConstantOn false, so no loop starts.
                if (sConstantSupportSoundPool != null && isConstantOn) {
                    sConstantSupportStreamId = sConstantSupportSoundPool.play(sConstantSupportLoadId, 1f, 1f, 1, -1, 1f);
                    return sConstantSupportStreamId;
                }
            }
        }
        return 0;
    }

}
