/*
 * Builds a nested map of global render parameters and stores it under the "__Global__" key of a
 * caller's template model. The Builder collects a debug flag, screen size and safe-area insets
 * through chained setters. build(...) then runs the private constructor, which writes "__Debug__",
 * "iOS", a "device" sub-map and a "safeArea" sub-map into the builder's own map. Any value left
 * unset stays 0 or false.
 */
package com.ss.android.vangogh.template;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建全局参数
 */
public class TemplateGlobalInfo {

    public static class Builder {
        private boolean isDebug;
        private boolean isIOS = false;
        /**
         * Read when the Builder is created, so it is the running device's SDK level and not
         * something a caller sets.
         */
        private int sysVersion = Build.VERSION.SDK_INT;
        private String sysName = "Android";
        private int deviceWidth;
        private int deviceHeight;
        private int safeTop;
        private int safeRight;
        private int safeBottom;
        private int safeLeft;

        /**
         * The constructor fills this one map instance, and the map is put into the model by
         * reference. Calling build again overwrites the same keys, and every model given to build
         * shares that map.
         */
        private Map<String, Object> mGlobalInfoMap;

        public Builder() {
            mGlobalInfoMap = new HashMap<>();
        }

        /**
         * @param isDebug
         *         Whether is debug
         * @return this builder
         */
        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder deviceInfo(int deviceWidth, int deviceHeight) {
            this.deviceWidth = deviceWidth;
            this.deviceHeight = deviceHeight;
            return this;
        }

        /**
         * Arguments run clockwise from the top, matching the "top", "right", "bottom", "left" keys
         * written below.
         */
        public Builder safeArea(int safeTop, int safeRight, int safeBottom, int safeLeft) {
            this.safeTop = safeTop;
            this.safeRight = safeRight;
            this.safeBottom = safeBottom;
            this.safeLeft = safeLeft;
            return this;
        }

        void build(Map<String, Object> templateModel) {
            // The object is built only for its side effect of filling mGlobalInfoMap; the instance
            // itself is discarded.
            new TemplateGlobalInfo(this);
            templateModel.put("__Global__", mGlobalInfoMap);
        }
    }

    private TemplateGlobalInfo(Builder builder) {
        builder.mGlobalInfoMap.put("__Debug__", builder.isDebug);
        builder.mGlobalInfoMap.put("iOS", builder.isIOS);
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("system_version", builder.sysVersion);
        deviceInfo.put("system_name", builder.sysName);
        deviceInfo.put("width", builder.deviceWidth);
        deviceInfo.put("height", builder.deviceHeight);
        Map<String, Object> safeAreaInfo = new HashMap<>();
        safeAreaInfo.put("top", builder.safeTop);
        safeAreaInfo.put("right", builder.safeRight);
        safeAreaInfo.put("bottom", builder.safeBottom);
        safeAreaInfo.put("left", builder.safeLeft);

        builder.mGlobalInfoMap.put("device", deviceInfo);
        builder.mGlobalInfoMap.put("safeArea", safeAreaInfo);
    }
}
