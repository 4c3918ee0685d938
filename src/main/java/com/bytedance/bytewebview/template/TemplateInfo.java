/*
 * Describes one preloadable template: its id, where its bundle comes from (an inline string with a
 * base URL, or a URL), WebView reuse and creation flags, and a per-instance count of successful
 * preloads. Instances are made only through Builder. The constructor copies the builder values,
 * then rejects an empty id and the case where both string and URL are empty. It then sets
 * isLoadStrTemplate when a string is present and obtains the IPreWebViewOperate for the id from
 * TemplateWebInjectionFactory.
 */
package com.bytedance.bytewebview.template;

import android.text.TextUtils;

import com.bytedance.bytewebview.logger.BwLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public class TemplateInfo {

    /**
     * Per instance, so each TemplateInfo increments, reads and resets its own count.
     */
    private final AtomicInteger preLoadCount = new AtomicInteger(0);

    /**
     * Set by the constructor, not the builder: true whenever templateStr is non-empty, even if a
     * URL is also given.
     */
    private boolean isLoadStrTemplate = false;

    //是否创建预加载的时候总是创建新的webview
    private boolean alwaysCreateWebViewWhileGet = true;

    /**
     * Defaults to false when the builder never sets it.
     */
    private boolean mInjectDataDirect;

    /**
     * 表明这个TemplateInfo对应的模板是否允许多次复用WebView
     */
    private boolean isWebViewReuse;

    /**
     * 模板的ID，用于预加载之间的关联
     */
    @NotNull
    private String templateId;

    /**
     * 模板bundle的字符串,如果为null,模块使用模板url加载模板 首先好先匹配模板String,不匹配再用Url
     */
    private String templateStr;

    /**
     * templateStr的BaseUrl,如果以字符串加载的模板,要设置这个参数
     */
    private String templateBaseUrl;

    /**
     * 模板bundle的url
     */
    private String templateUrl;

    /**
     * Created once per instance, after validation, for this template's id.
     */
    private IPreWebViewOperate operate;

    private TemplateInfo(Builder builder) {
        this.templateId = builder.templateId;
        this.templateStr = builder.templateStr;
        this.templateBaseUrl = builder.templateBaseUrl;
        this.templateUrl = builder.templateUrl;
        this.isWebViewReuse = builder.isWebViewReuse;
        this.alwaysCreateWebViewWhileGet = builder.alwaysCreateWebViewWhileGet;
        this.mInjectDataDirect = builder.mInjectDataDirect;

        // An empty id also throws NullPointerException, and it does so before the operate is
        // created.
        if (TextUtils.isEmpty(templateId)) {
            throw new NullPointerException("TextUtils.isEmpty(templateId)");
        }

        // Passes if either source is non-empty; e.g. an empty templateStr with a URL passes and
        // leaves isLoadStrTemplate false.
        if (TextUtils.isEmpty(templateStr) &&
                TextUtils.isEmpty(templateUrl)) {
            throw new NullPointerException("templateStr和templateUrl不能同时为null或空白,至少要设置一个");
        }

        if (!TextUtils.isEmpty(templateStr)) {
            isLoadStrTemplate = true;
        }
        operate = TemplateWebInjectionFactory.createPreInject(templateId);
    }

    /**
     * 判断是否直接注入Data数据
     */
    public boolean isInjectDataDirect() {
        return mInjectDataDirect;
    }

    /**
     * 因为字段有约束,必须通过建造者的方式去new TemplateInfo
     */
    public static class Builder {

        private String templateStr = null;

        private String templateBaseUrl = null;

        private String templateUrl = null;

        private boolean isWebViewReuse = false;

        private boolean alwaysCreateWebViewWhileGet = true;

        private boolean mInjectDataDirect;

        @NotNull
        private final String templateId;

        /**
         * The id is not checked here; an empty id only fails when build() runs.
         */
        public Builder(@NotNull String templateId) {
            this.templateId = templateId;
        }

        public Builder setTemplateStr(String templateStr) {
            this.templateStr = templateStr;
            return this;
        }

        public Builder setTemplateBaseUrl(String templateBaseUrl) {
            this.templateBaseUrl = templateBaseUrl;
            return this;
        }

        public Builder setTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
            return this;
        }

        public Builder isWebViewReuse(boolean webViewReuse) {
            isWebViewReuse = webViewReuse;
            return this;
        }

        public Builder alwaysCreateWebViewWhileGet(boolean alwaysCreateWebViewWhileGet) {
            this.alwaysCreateWebViewWhileGet = alwaysCreateWebViewWhileGet;
            return this;
        }

        /**
         * 设置是否直接注入Data数据
         */
        public Builder setInjectDataDirect(boolean injectDataDirect) {
            this.mInjectDataDirect = injectDataDirect;
            return this;
        }

        /**
         * Each call returns a new TemplateInfo with its own zeroed counter and its own operate,
         * and throws on an empty id or when neither source is set.
         */
        public TemplateInfo build() {
            return new TemplateInfo(this);
        }
    }

    @NotNull
    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateStr() {
        return templateStr;
    }

    public String getTemplateBaseUrl() {
        return templateBaseUrl;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    boolean isWebViewReuse() {
        return isWebViewReuse;
    }

    /**
     * 预加载成功次数
     */
    void preLoadTimesIncrement() {
        // Atomic, so concurrent increments from bridge calls are not lost; the bridge calls this
        // only on a successful preload.
        preLoadCount.getAndIncrement();
    }

    int getPreLoadTimes() {
        return preLoadCount.get();
    }

    /**
     * Resets the count for this template only.
     */
    void clearPreLoadTimes() {
        preLoadCount.set(0);
    }

    boolean isLoadStrTemplate() {
        return isLoadStrTemplate;
    }

    boolean alwaysCreateWebViewWhileGet() {
        // Logs at debug level on every read.
        BwLogger.d("tpl_info", "alwaysCreateWebViewWhileGet " + alwaysCreateWebViewWhileGet);
        return alwaysCreateWebViewWhileGet;
    }

    IPreWebViewOperate getOperate() {
        return operate;
    }
}
