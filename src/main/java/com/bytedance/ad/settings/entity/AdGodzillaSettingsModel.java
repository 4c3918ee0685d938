/*
 * Describes a settings payload of launch strategies and crash portraits as plain annotated fields,
 * with a converter and a default provider around it. The converter turns a JSON string into the
 * model by passing non-empty text to JsonUtils2.fromJson. The provider builds a model whose two
 * lists are empty rather than null. Both start with a PatchProxy check, and when it reports
 * isSupported its result is returned instead of running the body.
 */
package com.bytedance.ad.settings.entity;

import android.text.TextUtils;

import com.bytedance.ad.utils.JsonUtils2;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdGodzillaSettingsModel {
    @SerializedName("launch_strategys")
    public List<LaunchStrategy> launchStrategys;

    @SerializedName("crash_portraits")
    public List<CrashPortrait> crashPortraits;

    /**
     * Pairs one crash portrait with a count; serialCrashCount stays at the int default of 0 unless
     * the JSON supplies it.
     */
    public static class LaunchStrategy {
        @SerializedName("crash_portrait")
        public CrashPortrait crashPortrait;

        @SerializedName("serial_crash_count")
        public int serialCrashCount;
    }

    /**
     * Each field is bound to its JSON key through SerializedName, so renaming a Java field leaves
     * parsing unchanged, while editing an annotation string stops that key from being read.
     */
    public static class CrashPortrait {
        @SerializedName("os_version")
        public int osVersion;

        @SerializedName("app_version")
        public String appVersion;

        @SerializedName("update_version")
        public int updateVersion;

        @SerializedName("process_name")
        public String processName;

        @SerializedName("thread_name")
        public String threadName;

        @SerializedName("clazz_name")
        public String clazzName;

        @SerializedName("detail_message")
        public String detailMessage;

        @SerializedName("method_name")
        public String methodName;

        @SerializedName("throwable_class_name")
        public String throwableClassName;
    }

    public static class AdGodzillaSettingsConverter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdGodzillaSettingsModel fromJson(String data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4116);
            if (result.isSupported) {
                return (AdGodzillaSettingsModel) result.result;
            }
            // TextUtils.isEmpty is true for both null and "", so either input yields null instead
            // of a model.
            if (!TextUtils.isEmpty(data)) {
                return JsonUtils2.fromJson(data, AdGodzillaSettingsModel.class);
            }
            return null;
        }
    }

    public static class AdGodzillaSettingsDefaultValueProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdGodzillaSettingsModel createDefault() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4118);
            if (result.isSupported) {
                return (AdGodzillaSettingsModel) result.result;
            }
            AdGodzillaSettingsModel model = new AdGodzillaSettingsModel();
            // Both lists are set so callers can iterate the default model without null checks.
            model.crashPortraits = new ArrayList<>();
            model.launchStrategys = new ArrayList<>();
            return model;
        }
    }

}
