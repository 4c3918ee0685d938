/*
 * Manages a downloadable, versioned image pack for the repeated-like animation. Server config
 * arrives through loadConfig; a newer or changed pack is downloaded as a zip on a background task,
 * checked against an optional MD5, unpacked, and its JSON saved to shared preferences for the next
 * init. The image getters scan the unpacked folder once into path lists and maps, then decode
 * drawables on demand through a weak cache. Preferences, download, unzip, sound, haptics and the
 * on/off switch come from a pluggable IMultiDiggConfig, whose built-in default turns the feature
 * off and downloads nothing. init must run before loadConfig or any getter, because it creates the
 * folder, context and collections they all use.
 */
package com.ss.android.article.base.ui.multidigg;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class MultiDiggConfigHelper {
    private static MultiDiggConfigHelper sInstance;

    /**
     * Used both as the files-dir subfolder holding "<version>.zip" and the unpacked "<version>"
     * folder, and as the preference key under which the current pack's JSON is saved.
     */
    private static final String LOCAL_MULTI_DIGG_DIR = "tt_multi_digg_res";

    public static final String SP_SMALL_DATA_SP = "small_data_sp";

    private static final String SPLASH_DIR = "face";
    private static final String DESCRIPTION_DIR = "text";
    private static final String NUMBER_DIR = "number";

    private static final String NUMBER_PREFIX = "multi_digg_num_";
    private static final String DESCRIPTION_PREFIX = "multi_digg_word_level_";

    /**
     * Keys for the three description images, by level 1 to 3. getDescriptionExternal uses key 41
     * above 40, key 21 above 20, and key 2 otherwise.
     */
    private static final int[] DESCRIPTION_ARRAY = {
            2, 21, 41
    };

    private Context mContext;
    private File mConfigFolder;

    private float mDensity;

    /* 挂件资源 */
    private ArrayMap<Integer, String> mNumberMapExternal;
    /**
     * Maps an absolute file path to its decoded drawable and is shared by the number, description
     * and splash getters. Keys are held weakly, so an entry can be dropped by the garbage
     * collector, and every getter decodes again on a miss.
     */
    private WeakHashMap<String, Drawable> mSplashExternalCache;
    /**
     * Absolute paths of the usable splash frames for the current version. A non-empty list is what
     * marks resources as loaded.
     */
    private List<String> mSplashExternalList;
    /**
     * Maps keys 2, 21 and 41 to description image paths. After a scan it holds either all three or
     * none.
     */
    private ArrayMap<Integer, String> mTextIconMapExternal;

    /* 本地挂件配置 */
    private MultiDiggConfigModel mLocalModel;

    /* 是否正在下载 */
    private volatile boolean mIsFetching = false;

    /* 是否加载本地资源 */
    private volatile boolean mIsLoadResource = false;

    /**
     * Makes every init call after the first return without reading preferences again.
     */
    private volatile boolean inited = false;

    /* 配置信息 */
    private IMultiDiggConfig mConfig = new IMultiDiggConfig() {

        // Because the default reports the feature as off, MultiDiggFactory creates no view until
        // setMultiDiggConfig installs a real config.
        @Override
        public boolean isMultiDiggEnable() {
            return false;
        }

        @Override
        public void initDefaultResources(@NonNull List<Integer> splashList, @NonNull Map<Integer, Integer> descriptionMap,
                                         @NonNull Map<Integer, Integer> numberMap) {
        }

        // Depends on mContext, so it only works after init has run.
        @Override
        public SharedPreferences getSharedPreference() {
            return mContext.getSharedPreferences(SP_SMALL_DATA_SP, Context.MODE_PRIVATE);
        }

        // The default download always fails, so FetchIconTask ends without saving a model.
        @Override
        public boolean downloadFile(String url, String folderPath, String name) {
            return false;
        }

        @Override
        public void unzipFileToDir(File sourceZip, File destDir) {
        }

        @Override
        public boolean isMultiDiggHaptic() {
            return false;
        }

        @Override
        public void playSound(int soundId) {
        }

        @Override
        public boolean isSoundConstantOn() {
            return false;
        }

        @Override
        public void stopSoundConstant() {
        }

        @Override
        public long getChangeInterval() {
            return DEFAULT_CHANGE_INTERVAL;
        }
    };

    /**
     * Creates the single shared instance lazily, taking the class lock only on first use.
     * Construction does no setup, so callers still need init.
     */
    public static MultiDiggConfigHelper getInstance() {
        if (sInstance == null) {
            synchronized (MultiDiggConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new MultiDiggConfigHelper();
                }
            }
        }
        return sInstance;
    }

    /* 初始化 */
    public synchronized void init(Context context) {
        if (inited) {
            return;
        }

        // The application context is kept because this long-lived singleton must not hold an
        // Activity.
        mContext = context.getApplicationContext();
        mConfigFolder = new File(mContext.getFilesDir(), LOCAL_MULTI_DIGG_DIR);
        // Used only by getResizeDrawable.
        mDensity = mContext.getResources().getDisplayMetrics().density;

        mSplashExternalCache = new WeakHashMap<>();
        mSplashExternalList = new ArrayList<>();
        mTextIconMapExternal = new ArrayMap<>();
        mNumberMapExternal = new ArrayMap<>();

        // Restores the last successfully downloaded pack. An absent or unparsable value leaves
        // mLocalModel null, which makes the next loadConfig start a download.
        String configDicString = mConfig.getSharedPreference().getString(LOCAL_MULTI_DIGG_DIR, "");
        try {
            mLocalModel = MultiDiggConfigModel.createModel(configDicString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        inited = true;
    }

    /**
     * 判断 model 是否有效
     */
    private boolean isTimeValid() {
        // The window is open at both ends: the model is valid only when startTime < now < endTime,
        // in milliseconds. For example, with start 1000 and end 2000, a time of exactly 2000 is
        // invalid.
        return mLocalModel.endTime > System.currentTimeMillis()
                && mLocalModel.startTime < System.currentTimeMillis();
    }

    /**
     * 加载本地挂件资源
     */
    private void loadResources() {
        // Scans only until a scan succeeds. FetchIconTask resets this flag after a same-version
        // replacement so the new files are picked up.
        if (mIsLoadResource) {
            return;
        }
        // When there is no model, the version is -1, or the time window is closed, all maps stay
        // empty, so the getters return null or nothing.
        if (mLocalModel == null || mLocalModel.version < 0 || !isTimeValid()) {
            return;
        }
        // The pack is laid out as <filesDir>/tt_multi_digg_res/<version>/ with number, text and
        // face subfolders.
        File resLocalDirs = new File(mConfigFolder, String.valueOf(mLocalModel.version));
        File numberDirs = new File(resLocalDirs, NUMBER_DIR);
        if (numberDirs.isDirectory()) {
            // Digits use multi_digg_num_0.png to multi_digg_num_9.png. If any file is missing or
            // empty, the whole map is cleared, so numbers are drawn from a complete set or not at
            // all.
            for (int i = 0; i < 10; i++) {
                File f = new File(numberDirs, NUMBER_PREFIX + i + ".png");
                if (f.exists() && f.length() > 0) {
                    mNumberMapExternal.put(i, f.getAbsolutePath());
                }
            }
            if (mNumberMapExternal.size() < 10) {
                mNumberMapExternal.clear();
            }
        }
        File textDirs = new File(resLocalDirs, DESCRIPTION_DIR);
        if (textDirs.isDirectory()) {
            // Level files 1 to 3 go under keys 2, 21 and 41; for example, the level 2 file is
            // stored under key 21. Having fewer than three clears the map.
            for (int i = 1; i < 4; i++) {
                File f = new File(textDirs, DESCRIPTION_PREFIX + i + ".png");
                if (f.exists() && f.length() > 0) {
                    mTextIconMapExternal.put(DESCRIPTION_ARRAY[i - 1], f.getAbsolutePath());
                }
            }
            if (mTextIconMapExternal.size() < 3) {
                mTextIconMapExternal.clear();
            }
        }

        File splashDirs = new File(resLocalDirs, SPLASH_DIR);
        if (splashDirs.isDirectory()) {
            File[] files = splashDirs.listFiles();
            // Each non-empty file whose name contains ".png" becomes a splash frame, in listing
            // order.
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.length() > 0 && f.getName().contains(".png")) {
                    mSplashExternalList.add(f.getAbsolutePath());
                }
            }
        }

        // A pack with no splash frames is treated as unusable. Setting the version to -1 stops
        // further scans, and erasing the saved JSON means a later loadConfig with any higher
        // version and a non-empty url downloads again.
        if (mSplashExternalList.size() == 0) {
            mLocalModel.version = -1;
            mConfig.getSharedPreference().edit().putString(LOCAL_MULTI_DIGG_DIR, "").apply();
        }

        // The loaded flag is set only when frames were found. Otherwise later getters call this
        // again, and it returns early because the version is now -1.
        mIsLoadResource = mSplashExternalList.size() > 0;
    }

    /**
     * 校验配置和拉取挂件资源
     *
     * @param bigConfig 配置信息
     */
    public void loadConfig(JSONObject bigConfig) {
        // Parses the server JSON into a model and then applies the same fetch rule as the model
        // overload.
        if (bigConfig == null) {
            return;
        }

        // Only one download runs at a time. onPostExecute clears the flag whatever the outcome.
        if (mIsFetching) {
            return;
        }

        MultiDiggConfigModel config = new MultiDiggConfigModel();
        config.parseModel(bigConfig);

        // A fetch starts when nothing is stored, when the version is higher and has a url, or when
        // the version is the same but the url differs. For example, stored version 3 with url A
        // and incoming version 3 with url B triggers a refetch as a same-version replacement. A
        // lower version is ignored.
        if (mLocalModel == null
                // 版本大于当前版本号，且 url 不为空，则需要重新下载
                || (config.version > mLocalModel.version && !TextUtils.isEmpty(config.url))
                // 版本等于当前版本号，但 url 改变，则需要重新下载
                || (config.version == mLocalModel.version && !config.url.equals(mLocalModel.url))) {
            mIsFetching = true;
            // The second argument is true when this version's folder will be overwritten, so the
            // task must drop the in-memory paths that point into it.
            new FetchIconTask(config, mLocalModel != null && mLocalModel.version == config.version).execute();
        }

    }

    /**
     * 拉取挂件资源
     *
     * @param config 配置信息
     */
    public void loadConfig(MultiDiggConfigModel config) {
        // Applies the same fetch rule as the JSON overload to a model that is already built.
        if (config == null) {
            return;
        }
        if (mIsFetching) {
            return;
        }

        if (mLocalModel == null
                // 版本大于当前版本号，且 url 不为空，则需要重新下载
                || (config.version > mLocalModel.version && !TextUtils.isEmpty(config.url))
                // 版本等于当前版本号，但 url 改变，则需要重新下载
                || (config.version == mLocalModel.version && !config.url.equals(mLocalModel.url))) {
            mIsFetching = true;
            new FetchIconTask(config, mLocalModel != null && mLocalModel.version == config.version).execute();
        }
    }

    /**
     * 获取数字的挂件图片资源
     *
     * @param number 数字
     * @return 数字资源列表
     */
    public List<Drawable> getNumberDrawableExternal(int number) {
        // Peels off digits with % 10 and inserts each at the front, so the list reads
        // most-significant digit first. For example, 307 gives 7, then 0, then 3, and ends as [3,
        // 0, 7]. Zero or a negative number gives an empty list; an incomplete digit set gives
        // null.
        loadResources();
        if (mNumberMapExternal != null && mNumberMapExternal.size() == 10) {
            List<Drawable> list = new ArrayList<>();
            while (number > 0) {
                String f = mNumberMapExternal.get(number % 10);
                Drawable d;
                try {
                    d = mSplashExternalCache.get(f);
                    // Decodes again on a cache miss, or when the cached bitmap is null or
                    // recycled, and replaces the cache entry.
                    if (d == null || (d instanceof BitmapDrawable
                            && (((BitmapDrawable) d).getBitmap() == null || ((BitmapDrawable) d).getBitmap()
                            .isRecycled()))) {
                        d = getResizeDrawableNew(f);
                        mSplashExternalCache.put(f, d);
                    }
                    // A digit whose decode throws Resources.NotFoundException is left out, so the
                    // list can be shorter than the number of digits.
                    list.add(0, d);
                } catch (Resources.NotFoundException e) {
                }
                number /= 10;
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * 获取文案的挂件图片资源
     *
     * @param price 数量
     * @return 文案图片
     */
    public Drawable getDescriptionExternal(int price) {
        // Chooses the level image by count: above 40 uses key 41, 21 to 40 uses key 21, and
        // anything lower uses key 2. For example, price 25 gives key 21. Returns null when the map
        // is empty or decoding throws.
        loadResources();
        if (mTextIconMapExternal == null) {
            return null;
        }
        String f;
        if (price > 40) {
            f = mTextIconMapExternal.get(41);
        } else if (price > 20) {
            f = mTextIconMapExternal.get(21);
        } else {
            f = mTextIconMapExternal.get(2);
        }

        if (f != null) {
            try {
                // 外置或本地下载的缓存，我们放到弱引用的Map中，缓存时间无法控制
                Drawable d = mSplashExternalCache.get(f);

                if (d == null || (d instanceof BitmapDrawable
                        && (((BitmapDrawable) d).getBitmap() == null
                        || ((BitmapDrawable) d).getBitmap().isRecycled()))) {

                    d = getResizeDrawableNew(f);
                    mSplashExternalCache.put(f, d);
                }
                return d;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取 splash 挂件图片资源
     *
     * @param price 数量
     * @return 随机选取的 splash 图片资源
     */
    public List<Drawable> getSplashListExternal(int price) {
        // Returns null when no splash frames are loaded.
        loadResources();
        if (CollectionUtils.isEmpty(mSplashExternalList)) {
            return null;
        }
        Random random = new Random();
        List<Drawable> list = new ArrayList<>();
        //每逢10连挂十张，非十递增，也就是 21连 只挂五张，31连 也挂五张
        int gloryCount = 5;
        // Gives 10 frames when the price is a positive multiple of ten and 5 otherwise; for
        // example, 30 gives 10 and 31 gives 5. Frames are drawn uniformly at random and may
        // repeat.
        if (price > 0 && price % 10 == 0) {
            gloryCount = 10;
        }
        int size = mSplashExternalList.size();
        if (size > 0) {
            for (int i = 0; i < gloryCount; i++) {
                int randomInt = random.nextInt(size);
                Drawable d;
                try {
                    String f = mSplashExternalList.get(randomInt);

                    d = mSplashExternalCache.get(f);
                    if (d == null || (d instanceof BitmapDrawable
                            && (((BitmapDrawable) d).getBitmap() == null
                            || ((BitmapDrawable) d).getBitmap().isRecycled()))) {
                        d = getResizeDrawableNew(f);
                        mSplashExternalCache.put(f, d);
                    }
                    // A frame whose path or decode throws is skipped, so the list can hold fewer
                    // than gloryCount entries.
                    list.add(d);
                } catch (Exception e) {
                }
            }
        }
        return list;
    }

    /**
     * Decodes with Drawable.createFromPath and scales both sides by display density. For example,
     * a 40x40 image at density 3.0 becomes 120x120.
     */
    @Deprecated
    private Drawable getResizeDrawable(String f) {
        Drawable drawable = Drawable.createFromPath(f);
        if (drawable instanceof BitmapDrawable) {
            float density = mDensity;
            Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(),
                    Math.round(drawable.getIntrinsicWidth() * density),
                    Math.round(drawable.getIntrinsicHeight() * density), false);
            drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        }
        return drawable.mutate();
    }

    /**
     * Setting inDensity, inTargetDensity and inScreenDensity to the same dpi makes BitmapFactory
     * keep the file's pixel size while tagging the bitmap with the screen density. mutate() gives
     * this drawable its own state, so changes to one returned copy do not spread to others.
     */
    private Drawable getResizeDrawableNew(String f) {
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = metrics.densityDpi;
        options.inScreenDensity = metrics.densityDpi;
        options.inTargetDensity = metrics.densityDpi;
        Bitmap bitmap = BitmapFactory.decodeFile(f, options);
        return new BitmapDrawable(mContext.getResources(), bitmap).mutate();
    }

    /**
     * 设置配置信息
     *
     * @param config 配置信息
     */
    public void setMultiDiggConfig(@NonNull IMultiDiggConfig config) {
        // A null argument is ignored, so the previous config stays active.
        if (config != null) {
            this.mConfig = config;
        }
    }

    /**
     * 是否启用多次点赞动画
     *
     * @return true:打开; false:关闭
     */
    protected boolean isMultiDiggEnable() {
        // Each of these protected methods hands the call to the current config. The null branch
        // returns the same value the built-in default would.
        if (mConfig != null) {
            return mConfig.isMultiDiggEnable();
        }
        return false;
    }

    /**
     * 是否启用多次点赞动画触发振动
     *
     * @return true:打开; false:关闭
     */
    protected boolean isMultiDiggHaptic() {
        if (mConfig != null) {
            return mConfig.isMultiDiggHaptic();
        }
        return false;
    }

    /**
     * 初始化内置默认资源
     *
     * @param splashList splash资源列表
     * @param descriptionMap 文字资源列表
     * @param numberMap 数字资源列表
     */
    protected void initDefaultResources(@NonNull List<Integer> splashList, @NonNull Map<Integer, Integer> descriptionMap,
                                        @NonNull Map<Integer, Integer> numberMap) {
        if (mConfig != null) {
            mConfig.initDefaultResources(splashList, descriptionMap, numberMap);
        }
    }

    /**
     * 播放多次点赞音效
     *
     * @param soundId soundId
     */
    protected void playSound(int soundId) {
        if (mConfig != null) {
            mConfig.playSound(soundId);

        }
    }

    /**
     * 多次点赞动画是否splash播放音乐
     *
     * @return true:打开; false:关闭
     */
    protected boolean isSoundConstantOn() {
        if (mConfig != null) {
            return mConfig.isSoundConstantOn();
        }
        return false;
    }

    /**
     * 停止多次点赞动画splash播放音乐
     */
    protected void stopSoundConstant() {
        if (mConfig != null) {
            mConfig.stopSoundConstant();

        }
    }

    /**
     * 获取多次点赞动画splash切换间隔
     *
     * @return 间隔时长
     */
    protected long getChangeInterval() {
        if (mConfig != null) {
            return mConfig.getChangeInterval();
        }
        // Falls back to 500 ms, the same value as the built-in default.
        return IMultiDiggConfig.DEFAULT_CHANGE_INTERVAL;
    }

    /**
     * Describes one pack. The JSON keys are version, checkSum, resourceUrl, startTime, endTime and
     * isHideNumber, and rawJson is kept so the exact JSON can be saved once a download succeeds.
     */
    public static class MultiDiggConfigModel implements Serializable {
        int version;
        String checksum;
        String url;
        long startTime;
        long endTime;
        int isHideNumber = 0;
        JSONObject rawJson;

        /**
         * Missing keys become 0 or an empty string through the opt getters. Text that is not a
         * JSON object returns null.
         */
        static MultiDiggConfigModel createModel(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                MultiDiggConfigModel configModel = new MultiDiggConfigModel();
                configModel.version = jsonObject.optInt("version");
                configModel.checksum = jsonObject.optString("checkSum");
                configModel.url = jsonObject.optString("resourceUrl");
                configModel.startTime = jsonObject.optLong("startTime");
                configModel.endTime = jsonObject.optLong("endTime");
                configModel.isHideNumber = jsonObject.optInt("isHideNumber");
                configModel.rawJson = jsonObject;
                return configModel;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * 解析配置信息
         *
         * @param json 配置信息
         */
        void parseModel(JSONObject json) {
            // Fills this instance from the JSON with the same key mapping and defaults as
            // createModel.
            try {
                this.version = json.optInt("version");
                this.checksum = json.optString("checkSum");
                this.url = json.optString("resourceUrl");
                this.startTime = json.optLong("startTime");
                this.endTime = json.optLong("endTime");
                this.isHideNumber = json.optInt("isHideNumber");
                this.rawJson = json;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 多次点赞动画图片下载
     */
    private class FetchIconTask extends AsyncTask<Void, Void, Boolean> {
        private MultiDiggConfigModel configModel;
        /**
         * True when a model of the same version is already current, so existing files and
         * in-memory paths are being replaced.
         */
        private boolean isSameVersion;

        public FetchIconTask(MultiDiggConfigModel model, boolean isSameVersion) {
            this.configModel = model;
            this.isSameVersion = isSameVersion;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the background work starts. Clearing the lists first
            // means the getters stop handing out paths in the folder that is about to be deleted.
            if (isSameVersion) {
                mSplashExternalList.clear();
                mTextIconMapExternal.clear();
                mNumberMapExternal.clear();
            }
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            // Downloads to "<version>.zip". An existing zip with that name is deleted first, and
            // if it cannot be deleted the task fails with null.
            File zipFile = new File(mConfigFolder, configModel.version + ".zip");

            // 将同版本的删掉，保存最新的
            if (zipFile.exists() && !zipFile.delete()) {
                return null;
            }

            // Removes the entries in this version's unpack folder and then the folder itself,
            // before downloading.
            File resLocalDirs = new File(mConfigFolder, String.valueOf(configModel.version));
            if (resLocalDirs.exists()) {
                if (resLocalDirs.isDirectory()) {
                    File[] files = resLocalDirs.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                }
                resLocalDirs.delete();
            }

            boolean result;
            try {
                // Both an exception and a false result from the config's download end the task
                // with null.
                result = mConfig != null && mConfig.downloadFile(configModel.url, mConfigFolder.getAbsolutePath(),
                        configModel.version + ".zip");
            } catch (Exception e) {
                return null;
            }

            if (!result) {
                return null;
            }

            // The checksum is checked only when one was given: it is compared, ignoring case, with
            // the MD5 hex of the zip. A mismatch logs both values and fails the task.
            if (!TextUtils.isEmpty(configModel.checksum)
                    && !configModel.checksum.equalsIgnoreCase(DigestUtils.md5Hex(zipFile))) {
                Logger.e(TAG,
                        "MD5 error, 下发的 " + configModel.checksum
                                + " 本地的 " + DigestUtils.md5Hex(zipFile));
                return null;
            }

            if (!resLocalDirs.isDirectory()) {
                if (!resLocalDirs.mkdirs()) {
                    return null;
                }
            }

            // Unzipping is done by the config. Any exception it throws fails the task.
            try {
                if (mConfig != null) {
                    mConfig.unzipFileToDir(zipFile, resLocalDirs);
                }
                Logger.i(TAG, "download multi digg success");
            } catch (Exception e) {
                Logger.e(TAG, "unzip error");
                return null;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread and always clears the fetch flag. For a same-version
            // replacement, it also empties the maps and resets mIsLoadResource so the next getter
            // scans the folder again.
            mIsFetching = false;
            if (isSameVersion) {
                mSplashExternalList.clear();
                mTextIconMapExternal.clear();
                mNumberMapExternal.clear();
                mIsLoadResource = false;
            }
            // Only on success does the new model become current and its raw JSON get saved for
            // init to restore. On failure the old mLocalModel is kept.
            if (result != null && result) {
                mLocalModel = configModel;
                Logger.i(TAG, "save multi digg version : " + configModel.version);
                mConfig.getSharedPreference().edit().putString(MultiDiggConfigHelper.LOCAL_MULTI_DIGG_DIR,
                        configModel.rawJson.toString()).apply();
            }
        }
    }

    private static final String TAG = "MultiDiggConfigHelper";

}
