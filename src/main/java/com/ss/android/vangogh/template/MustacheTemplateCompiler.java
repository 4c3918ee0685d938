/*
 * Merges templates with the Mustache library, from either a string or a stream. Null values and
 * missing keys render as empty text. Both methods return the rendered string, or null when the
 * output is empty or rendering throws; when it throws, the listener's onCompileException runs
 * before the base class reports onCompileFail.
 */
package com.ss.android.vangogh.template;

import android.text.TextUtils;

import com.ss.android.vangogh.api.log.LoggerHelper;
import com.samskivert.mustache.Mustache;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 基于Mustache模板的预处理工具实现类
 */
public abstract class MustacheTemplateCompiler extends BaseTemplateCompiler {
    private final Mustache.Compiler mMustacheCompiler;

    public MustacheTemplateCompiler() {
        super();
        // nullValue("") and defaultValue("") make null and missing variables render as "" instead
        // of raising an error.
        this.mMustacheCompiler = Mustache.compiler().nullValue("").defaultValue("");
    }

    @Override
    protected Object compileFromInputStream(String downloadTemplateUrl, InputStream downloadTemplateIns,
                                            Object templateData, long timeOutMs, OnCompileStateListener listener) {
        String result = null;
        try {
            LoggerHelper.getLogger().v("vangogh-template",
                    "Mustache 开始执行模板与数据合成操作");

            // The reader uses the platform default charset and is not closed here; the base class
            // closes the underlying stream after this returns.
            result = mMustacheCompiler.compile(new InputStreamReader(downloadTemplateIns)).execute(templateData);

            if (!TextUtils.isEmpty(result)) {
                LoggerHelper.getLogger().v("vangogh-template",
                        "Mustache 完成模板与数据合成操作");
            } else {
                LoggerHelper.getLogger().e("vangogh-template",
                        "Mustache 模板与数据合成操作失败");
                // Empty output counts as failure. Example: template "{{name}}" with no name in the
                // data renders "", which becomes null here.
                result = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onCompileException(e);
            }
            LoggerHelper.getLogger().e("vangogh-template",
                    "Mustache 模板与数据合成操作发生异常", e);
        }

        return result;
    }

    @Override
    protected Object compileFromString(String downloadTemplateUrl, String downloadTemplateStr,
                                       Object templateData, long timeOutMs, OnCompileStateListener listener) {
        String result = null;
        try {
            LoggerHelper.getLogger().v("vangogh-template",
                    "Mustache 开始执行模板与数据合成操作");

            result = mMustacheCompiler.compile(downloadTemplateStr).execute(templateData);
            if (!TextUtils.isEmpty(result)) {
                LoggerHelper.getLogger().v("vangogh-template",
                        "Mustache 完成模板与数据合成操作");
            } else {
                LoggerHelper.getLogger().e("vangogh-template",
                        "Mustache 模板与数据合成操作失败");
                // Same rule as the stream variant: an empty rendering is returned as null so the
                // caller reports onCompileFail.
                result = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onCompileException(e);
            }
            LoggerHelper.getLogger().e("vangogh-template",
                    "Mustache 模板与数据合成操作发生异常", e);
        }

        return result;
    }
}
