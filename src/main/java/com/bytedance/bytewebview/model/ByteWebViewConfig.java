/*
 * Collects the settings used to create ByteWebView instances: app info, an optional logger, a
 * monitor config, a supplier of web views and the requested inner WebView size. A Builder gathers
 * the values, and only build() can produce a config. Before construction, build() passes the
 * context and appInfo to CommonUtils.checkParamNull. The logger, monitor config and supplier are
 * never checked and may remain null.
 */
package com.bytedance.bytewebview.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.android.monitor.webview.ITTLiveWebViewMonitorHelper;
import com.bytedance.bytewebview.logger.ILogger;
import com.bytedance.bytewebview.precreate.IMultiWebViewSupplier;
import com.bytedance.bytewebview.util.CommonUtils;

public class ByteWebViewConfig {
    public AppInfo appInfo;
    public ILogger logger;
    // 表示创建的 ByteWebView 申请的内部 WebView 的大小
    public int innerWebViewSize = 0;
    public IMultiWebViewSupplier iMultiWebViewSupplier;
    public ITTLiveWebViewMonitorHelper.Config iesConfig;

    /**
     * Only the builder calls this constructor, after appInfo has been checked in build().
     */
    private ByteWebViewConfig(@NonNull AppInfo appInfo, @Nullable ILogger logger, int innerWebViewSize, ITTLiveWebViewMonitorHelper.Config iesConfig, IMultiWebViewSupplier iMultiWebViewSupplier) {
        this.appInfo = appInfo;
        this.logger = logger;
        this.innerWebViewSize = innerWebViewSize;
        this.iMultiWebViewSupplier = iMultiWebViewSupplier;
        this.iesConfig = iesConfig;
    }

    public static class Builder {
        private AppInfo appInfo;
        private ITTLiveWebViewMonitorHelper.Config iesConfig;
        /**
         * logger and innerWebViewSize are public on the builder. Assigning innerWebViewSize
         * directly skips the negative-value guard in innerWebViewSize().
         */
        public ILogger logger;
        // 表示创建的 ByteWebView 申请的内部 WebView 的大小
        public int innerWebViewSize = 0;
        private IMultiWebViewSupplier iMultiWebViewSupplier;

        public Builder appInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        @NonNull
        public Builder logger(@NonNull ILogger logger) {
            this.logger = logger;
            return this;
        }

        @NonNull
        public Builder iesConfig(@NonNull ITTLiveWebViewMonitorHelper.Config config) {
            this.iesConfig = config;
            return this;
        }

        @NonNull
        public Builder webViewSupplier(@NonNull IMultiWebViewSupplier iMultiWebViewSupplier) {
            this.iMultiWebViewSupplier = iMultiWebViewSupplier;
            return this;
        }

        // 负数会被忽略
        public Builder innerWebViewSize(int innerWebViewSize) {
            // A negative value keeps the previous one. For example, innerWebViewSize(3) followed
            // by innerWebViewSize(-1) leaves 3, and on a fresh builder it leaves the default 0.
            if (innerWebViewSize >= 0) {
                this.innerWebViewSize = innerWebViewSize;
            }
            return this;
        }

        @NonNull
        public ByteWebViewConfig build(@NonNull Context applicationContext) {
            CommonUtils.checkParamNull(applicationContext, "context");
            CommonUtils.checkParamNull(appInfo, "appInfo");
            return new ByteWebViewConfig(appInfo, logger, innerWebViewSize, iesConfig, iMultiWebViewSupplier);
        }
    }
}
