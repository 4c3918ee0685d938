/*
 * Serves the single settings key ad_feiyu_godzilla as an AdGodzillaSettingsModel.
 * getAdGodzillaSettings reads through mCachedSettings; on a miss it parses the JSON string held in
 * mStorage with the model's converter, or it falls back to the default provider when nothing is
 * stored or parsing fails. updateSettings writes a newly received JSON value for the key into
 * mStorage and removes the cached entry, so the next read parses the new string. When
 * updateSettings is called with null, it may first load data itself, guided by an int it stores
 * and compares with VERSION.
 */
package com.bytedance.ad.settings;

import com.bytedance.ad.settings.entity.AdGodzillaSettingsModel;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.news.common.settings.api.b.a_2;
import com.bytedance.news.common.settings.api.i;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.b;
import com.bytedance.news.common.settings.internal.d;
import com.bytedance.news.common.settings.internal.e;
import com.bytedance.news.common.settings.internal.f;
import com.bytedance.news.common.settings.internal.h;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

//getter：实际读取配置方法。
//updateSettings：当配置数据更新回包时，更新到内存缓存和SP（或Store）

public class AdGodzillaSettings$$Impl implements AdGodzillaSettings {

    /**
     * Compared in updateSettings with the int stored under the combined key; a mismatch triggers a
     * load, and this number is written back, after which later null calls skip that branch.
     */
    private static final int VERSION = -1111932437;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Maps the key to its parsed model. ConcurrentHashMap holds no null values, so only non-null
     * models are cached here, and updateSettings removes the entry to force a reparse.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

    private i mStorage;
    private a_2 mExposedManager;
    private IEnsure iEnsure;

    // 按类型创建默认值提供者和转换器实例
    private final e mInstanceCreator = new e() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> T a(Class<T> clazz) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 4106);
            if (proxy.isSupported) {
                return (T) proxy.result;
            }
            if (clazz == AdGodzillaSettingsModel.AdGodzillaSettingsDefaultValueProvider.class) {
                return (T) new AdGodzillaSettingsModel.AdGodzillaSettingsDefaultValueProvider();
            }
            if (clazz == AdGodzillaSettingsModel.AdGodzillaSettingsConverter.class) {
                return (T) new AdGodzillaSettingsModel.AdGodzillaSettingsConverter();
            }
            return null;
        }
    };

    public AdGodzillaSettings$$Impl(i mStorage) {
        this.mStorage = mStorage;
        mExposedManager = a_2.a(b.b());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public AdGodzillaSettingsModel getAdGodzillaSettings() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4108);
        if (proxy.isSupported) {
            return (AdGodzillaSettingsModel) proxy.result;
        }

        mExposedManager.a("ad_feiyu_godzilla");

        // The report carries the time from a_2.b() and the current thread name, and the read
        // continues after it.
        if (a_2.b("ad_feiyu_godzilla") && iEnsure != null) {
            iEnsure.ensureNotReachHere("get settings key = ad_feiyu_godzilla time = " + a_2.b() + " thread name = " + Thread.currentThread().getName());
        }

        AdGodzillaSettingsModel value;

        // Because the map rejects null values, a null from get after containsKey means the entry
        // was removed in between, for example by updateSettings; the default is then returned but
        // not cached.
        if (mCachedSettings.containsKey("ad_feiyu_godzilla")) {
            value = (AdGodzillaSettingsModel) mCachedSettings.get("ad_feiyu_godzilla");
            //注意！！！ 这里是取的AdGodzillaSettingsDefaultValueProvider里的defaultValue！！！
            if (value == null) {
                value = d.a(AdGodzillaSettingsModel.AdGodzillaSettingsDefaultValueProvider.class, mInstanceCreator).createDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null ad_feiyu_godzilla");
                }
            }
        } else {
            // On a miss the stored string is parsed; if fromJson throws, the default is used and
            // the error is reported together with the raw string.
            if (mStorage != null && mStorage.c("ad_feiyu_godzilla")) {
                String stringValue = mStorage.a("ad_feiyu_godzilla");
                AdGodzillaSettingsModel.AdGodzillaSettingsConverter converter = d.a(AdGodzillaSettingsModel.AdGodzillaSettingsConverter.class, mInstanceCreator);
                try {
                    value = converter.fromJson(stringValue);
                } catch (Exception e) {
                    value = d.a(AdGodzillaSettingsModel.AdGodzillaSettingsDefaultValueProvider.class, mInstanceCreator).createDefault();
                    if (iEnsure != null) iEnsure.ensureNotReachHere(e, "gson from json error" + stringValue);
                    e.printStackTrace();
                }
            } else {
                value = d.a(AdGodzillaSettingsModel.AdGodzillaSettingsDefaultValueProvider.class, mInstanceCreator).createDefault();
            }

            // Putting null would throw, so a null result is replaced by the default without
            // caching it, and the next call tries storage again.
            if (value != null) {
                mCachedSettings.put("ad_feiyu_godzilla", value);
            } else {
                //arch类型自动生成 此处不能为空，不会走到这个case里，如果走了肯定是框架层的bug
                value = d.a(AdGodzillaSettingsModel.AdGodzillaSettingsDefaultValueProvider.class, mInstanceCreator).createDefault();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = ad_feiyu_godzilla");
                }
            }
        }

        return value;
    }

    @Override
    public void updateSettings(com.bytedance.news.common.settings.api.e settingsData) {
        if (PatchProxy.proxy(new Object[]{settingsData}, this, changeQuickRedirect, false, 4107).isSupported) {
            return;
        }

        h settingsStorage = h.a(b.b());
        // With no incoming data, the stored version int decides whether data is loaded here.
        if (settingsData == null) {
            int storedVersion = settingsStorage.c("ad_feiyu_godzilla_com.bytedance.ad.settings.AdGodzillaSettings");
            if (VERSION != storedVersion) {
                settingsData = f.a(b.b()).a("");
                try {
                    // When a_2.a() is true, the version is recorded only if the load returned
                    // data, so an empty load is tried again on the next null call; otherwise the
                    // version is recorded regardless.
                    if (a_2.a()) {
                        if (settingsData != null) {
                            settingsStorage.a("ad_feiyu_godzilla_com.bytedance.ad.settings.AdGodzillaSettings", VERSION);
                        }
                    } else {
                        settingsStorage.a("ad_feiyu_godzilla_com.bytedance.ad.settings.AdGodzillaSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // Even after an error, the version is still recorded once data has been
                    // loaded.
                    if (settingsData != null) {
                        settingsStorage.a("ad_feiyu_godzilla_com.bytedance.ad.settings.AdGodzillaSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (settingsStorage.c("ad_feiyu_godzilla_com.bytedance.ad.settings.AdGodzillaSettings", "")) { //如果原来有数据，兜底读取旧store，兼容老逻辑
                settingsData = f.a(b.b()).a("");
            } else {
                try {
                    if (settingsData == null && a_2.a()) {
                        boolean deleted = settingsStorage.e("ad_feiyu_godzilla_com.bytedance.ad.settings.AdGodzillaSettings");
                        if (!deleted) {
                            settingsData = f.a(b.b()).a("");
                            settingsStorage.d("ad_feiyu_godzilla_com.bytedance.ad.settings.AdGodzillaSettings");
                        }
                    }
                } catch (Throwable t) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }

        // The key's JSON is written to mStorage before the cached model is removed, so a read that
        // then misses the cache parses the new string; optString turns a nested JSON object into
        // its text for the converter. mStorage.a() and the store of settingsData.c() under the
        // combined key run even when the key is absent.
        if (settingsData != null && mStorage != null) {
            JSONObject jsonObject = settingsData.a();
            //对应字段有变化，清缓存
            if (jsonObject != null && jsonObject.has("ad_feiyu_godzilla")) {
                mStorage.a("ad_feiyu_godzilla", jsonObject.optString("ad_feiyu_godzilla"));
                mCachedSettings.remove("ad_feiyu_godzilla");
            }
            mStorage.a();
            settingsStorage.b("ad_feiyu_godzilla_com.bytedance.ad.settings.AdGodzillaSettings", settingsData.c());
        }
    }
}
