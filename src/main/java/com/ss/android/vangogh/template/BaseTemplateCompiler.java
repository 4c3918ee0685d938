/*
 * Looks up a template and merges it with a data model. The merge runs either as a task on a
 * background thread, with callbacks delivered on the main thread, or at once on the caller's
 * thread. Both paths ask the subclass's BaseTemplateData for a template in a fixed order: the
 * real-time template string, then a string found by URL, then a stream found by URL. The first
 * non-empty source goes to compileFromString or compileFromInputStream, which subclasses
 * implement. A null merge result means failure, finding no source means a cache miss, and a
 * non-null result is wrapped together with the data source's extra info.
 */
package com.ss.android.vangogh.template;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ss.android.vangogh.api.log.LoggerHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * 模板编译工具类，内部包含如下功能：
 * 1 获取模板：模板字符串、模板流
 * 2 合成模板与数据：将模板字符串、模板流与数据进行合成操作
 */
public abstract class BaseTemplateCompiler {
    /**
     * Used to post every listener callback of the async path onto the main thread.
     */
    protected volatile Handler mMainHandler;
    /**
     * Bound to the looper of the thread started in the constructor, so posted compile tasks run
     * one at a time in the order they were posted.
     */
    protected volatile Handler mCompileHandler;

    public BaseTemplateCompiler() {
        HandlerThread ht = new HandlerThread("VanGoghTemplateCompileThread");
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        ht.start();
        this.mMainHandler = new Handler(Looper.getMainLooper());
        this.mCompileHandler = new Handler(ht.getLooper());
    }

    /**
     * 合成模板与数据，非阻塞
     *
     * @param templateData 实时模板字符串
     * @param templateUrl  模板URL
     * @param model        模板数据数据
     * @param timeOutMs    超时时间单位为ms
     * @param listener     合成回调
     */
    public void asyncCompile(final String templateData, final String templateUrl, final Object model,
                             final long timeOutMs, final OnCompileStateListener listener) {
        // The whole lookup and merge runs on the compile thread, so asyncCompile returns at once
        // and the listener hears the outcome later.
        mCompileHandler.post(new Runnable() {
            @Override
            public void run() {
                String templateStr = "";
                // Fetched once per call so that the same object supplies the template and, later,
                // the extra info put into CompileSuccessInfo.
                final BaseTemplateData templateData1 = getTemplateData();
                // 非空时，优先使用实时模板数据
                if (!TextUtils.isEmpty(templateData)) {
                    LoggerHelper.getLogger().v("vangogh-template", "尝试读取实时模板数据");
                    // If the real-time data yields null or an empty string, templateStr stays
                    // empty and the URL lookup below still runs.
                    templateStr = templateData1.getTemplateFromData(templateData);
                }

                // templateStr为空时，尝试根据模板URL获取模板字符串
                if (TextUtils.isEmpty(templateStr)) {
                    // Example: templateData "" skips the real-time branch, so templateStr is still
                    // "" and this lookup by templateUrl decides the source.
                    templateStr = templateData1.getTemplateStr(templateUrl);
                }

                // 获取模板文件成功，合成数据操作
                if (!TextUtils.isEmpty(templateStr)) {
                    LoggerHelper.getLogger().v("vangogh-template", "尝试读取磁盘模板数据成功，开始合成模板与数据");
                    // The listener is passed down so the subclass can report onCompileException
                    // itself; a null result is still reported as onCompileFail below.
                    final Object compileRes = compileFromString(templateUrl, templateStr, model, timeOutMs, listener);
                    // compileRes is final and already computed, so the main-thread task only
                    // chooses which callback to run.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                if (compileRes == null) {
                                    listener.onCompileFail();
                                } else {
                                    listener.onCompileSuccess(new CompileSuccessInfo(compileRes,
                                            templateData1.getInfo()));
                                }
                            }
                        }
                    });
                    // Returning here means the stream lookup is skipped whenever a template string
                    // was found, even if its merge failed.
                    return;
                }

                LoggerHelper.getLogger().v("vangogh-template", "尝试从磁盘中读取模板数据");
                // 尝试读取磁盘文件
                final InputStream templateIns = templateData1.getTemplateIns(templateUrl);
                // A null stream means none of the three sources produced a template, which is
                // reported as onNoCache rather than onCompileFail.
                if (templateIns == null) {
                    // 缓存同样为空，回调未命中
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNoCache();
                            }
                        }
                    });

                    LoggerHelper.getLogger().v("vangogh-template", "尝试读取磁盘模板数据失败，没有命中缓存");
                    return;
                }
                LoggerHelper.getLogger().v("vangogh-template", "尝试读取磁盘模板数据成功，开始合成模板与数据");
                final Object compileRes = compileFromInputStream(templateUrl, templateIns, model, timeOutMs, listener);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            if (compileRes == null) {
                                listener.onCompileFail();
                            } else {
                                listener.onCompileSuccess(new CompileSuccessInfo(compileRes,
                                        templateData1.getInfo()));
                            }
                        }
                    }
                });

                try {
                    // The stream is closed on the compile thread after the merge has consumed it,
                    // independent of when the posted callback runs.
                    templateIns.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 合成模板与数据，阻塞当前线程
     *
     * @param templateData 实时模板字符串
     * @param templateUrl  模板URL
     * @param model        模板数据数据
     * @param timeOutMs    超时时间单位为ms
     * @param listener     开发者指定合成回调
     * @return 合成模板与数据的结果
     */
    public CompileSuccessInfo syncCompile(final String templateData, final String templateUrl, final Object model, final long timeOutMs,
                                          final OnCompileStateListener listener) {
        // Uses the same lookup order as asyncCompile, but listener callbacks run on the caller's
        // thread, and success is signalled only by a non-null return value because
        // onCompileSuccess is not called here.
        String templateStr = "";
        final BaseTemplateData templateData1 = getTemplateData();

        // 非空时，优先使用实时模板数据
        if (!TextUtils.isEmpty(templateData)) {
            LoggerHelper.getLogger().v("vangogh-template", "尝试读取实时模板数据");
            templateStr = templateData1.getTemplateFromData(templateData);
        }

        // templateStr为空时，尝试根据模板URL获取模板字符串
        if (TextUtils.isEmpty(templateStr)) {
            templateStr = templateData1.getTemplateStr(templateUrl);
        }

        // 合成操作，获取处理结果
        if (!TextUtils.isEmpty(templateStr)) {
            LoggerHelper.getLogger().v("vangogh-template", "尝试读取磁盘模板数据成功，开始合成模板与数据");
            final Object compileRes = compileFromString(templateUrl, templateStr, model, timeOutMs, listener);
            if (compileRes == null) {
                LoggerHelper.getLogger().e("vangogh-template", "模板与数据合成失败");
                if (listener != null) {
                    listener.onCompileFail();
                }
                // Null is returned both for a failed merge and for a cache miss; callers tell them
                // apart through onCompileFail versus onNoCache.
                return null;
            }
            return new CompileSuccessInfo(compileRes, templateData1.getInfo());
        }

        LoggerHelper.getLogger().v("vangogh-template", "尝试从磁盘中读取模板数据");
        // 尝试读取磁盘文件
        final InputStream templateIns = templateData1.getTemplateIns(templateUrl);
        if (templateIns == null) {
            // 缓存同样为空，回调未命中
            if (listener != null) {
                listener.onNoCache();
            }

            LoggerHelper.getLogger().v("vangogh-template", "尝试读取磁盘模板数据失败，没有命中缓存");
            return null;
        }

        LoggerHelper.getLogger().v("vangogh-template", "尝试读取磁盘模板数据成功，开始合成模板与数据");
        final Object compileRes = compileFromInputStream(templateUrl, templateIns, model, timeOutMs, listener);

        try {
            templateIns.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (compileRes == null) {
            if (listener != null) {
                listener.onCompileFail();
            }

            try {
                templateIns.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LoggerHelper.getLogger().e("vangogh-template", "模板与数据合成失败");
            return null;
        }

        try {
            templateIns.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getInfo is read after the merge, so info the data source stored during lookup is
        // included in the result.
        return new CompileSuccessInfo(compileRes, templateData1.getInfo());
    }

    /**
     * 从数据流中获取模板文件并开始合成模板与数据
     *
     * @param key         模板Key
     * @param templateIns 模板数据
     * @param model       模板数据
     * @return 处理后的最终结果
     */
    protected abstract Object compileFromInputStream(final String key, InputStream templateIns,
                                                     final Object model, final long timeOutMs, OnCompileStateListener listener);

    /**
     * 以模板字符串作为模板并开始合成模板与数据
     *
     * @param key         Template key
     * @param template    模板数据
     * @param model       数据
     * @param timeoutMills 超时时间
     * @param listener    开发者指定合成回调
     * @return 处理后的最终模板结果
     */
    protected abstract Object compileFromString(final String key, String template,
                                                final Object model, final long timeoutMills, OnCompileStateListener listener);

    @NonNull
    protected abstract BaseTemplateData getTemplateData();

    /**
     * In the async path onCompileSuccess, onCompileFail and onNoCache arrive on the main thread,
     * while onCompileException is called from inside the subclass's compile method on whatever
     * thread that runs.
     */
    public interface OnCompileStateListener {
        /**
         * 模板数据命中，合成成功
         *
         * @param successInfo 合成后的数据
         */
        void onCompileSuccess(@NonNull CompileSuccessInfo successInfo);

        /**
         * 模板数据命中成功，合成失败
         */
        void onCompileFail();

        /**
         * 没有命中模板数据缓存
         */
        void onNoCache();

        /**
         * 合成过程出现异常
         */
        void onCompileException(Throwable throwable);
    }

    /**
     * 合成成功封装的数据
     */
    public static class CompileSuccessInfo {
        /**
         * 模板合成后的内容
         */
        private Object mContent;
        /**
         * 模板合成的额外信息
         */
        private Object mCompileInfo;

        /**
         * Pairs the non-null merge result with the data source's extra info at the time of
         * success.
         */
        public CompileSuccessInfo(Object content, Object compileInfo) {
            mContent = content;
            mCompileInfo = compileInfo;
        }

        public Object getInfo() {
            return mCompileInfo;
        }

        public Object getContent() {
            return mContent;
        }
    }

    /**
     * Subclasses supply the three template lookups; the object set through setInfo is copied by
     * reference into each CompileSuccessInfo built from this source.
     */
    public static abstract class BaseTemplateData {
        /**
         * 额外的信息
         */
        private Object mCompileInfo;

        public Object getInfo() {
            return mCompileInfo;
        }

        public void setInfo(Object info) {
            mCompileInfo = info;
        }

        /**
         * 从实时模板字符串中获取模板数据
         *
         * @param realTimeTemplateStr 实时模板字符串
         * @return 模板数据
         */
        @Nullable
        public abstract String getTemplateFromData(String realTimeTemplateStr);

        /**
         * 根据模板URL获取模板字符串
         *
         * @param templateUrl 模板URL
         * @return 模板数据
         */
        @Nullable
        public abstract String getTemplateStr(String templateUrl);

        /**
         * 从模板数据流中获取模板数据
         *
         * @param templateUrl 模板标识
         * @return 根据标识获取的模板数据
         */
        @Nullable
        public abstract InputStream getTemplateIns(String templateUrl);
    }
}
