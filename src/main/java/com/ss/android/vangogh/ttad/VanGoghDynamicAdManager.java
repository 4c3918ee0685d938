/*
 * Holds process-wide static settings for dynamic ads and sends ad JSON to a synchronous or
 * asynchronous processor. Callers register loggers, a track-URL sender, a JS support config and a
 * JS evaluator creator up front, and each getter falls back to a default when nothing was set.
 * getJsManager builds the JS manager lazily, once, from the creator that initJs registered, so
 * initJs must run before that first call for a custom evaluator or the app context to be used.
 * resetJs can later swap the evaluator inside the existing manager. Both processing entry points
 * create the shared preferences store first, then hand the JSON to a new processor.
 */
package com.ss.android.vangogh.ttad;

import android.app.Application;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.ss.android.vangogh.api.js.JsEvaluatorInterface;
import com.ss.android.vangogh.api.log.ILogger;
import com.ss.android.vangogh.api.log.LoggerHelper;
import com.ss.android.vangogh.template.BaseTemplateCompiler;
import com.ss.android.vangogh.template.js.JsEvaluator;
import com.ss.android.vangogh.ttad.api.DefaultEventLogger;
import com.ss.android.vangogh.ttad.api.DefaultTrackUrlSender;
import com.ss.android.vangogh.ttad.api.IEventLogger;
import com.ss.android.vangogh.ttad.api.ITrackUrlSender;
import com.ss.android.vangogh.ttad.data.DynamicAdModel;
import com.ss.android.vangogh.ttad.js.DynamicAdJsManager;
import com.ss.android.vangogh.ttad.preload.DynamicAdPreloadData;
import com.ss.android.vangogh.ttad.preload.VanGoghAdPreloadManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * VanGogh 开放 API Manager
 */

public class VanGoghDynamicAdManager {

    /**
     * Async default used by getJsConfig when no config was registered; the sync default below is a
     * fifth of it.
     */
    public static final long ASYNC_JS_EXECUTE_TIME_OUT = 1000L; // 异步js调用超时

    public static final long SYNC_JS_EXECUTE_TIME_OUT = 200L; // 同步js调用超时

    private static IEventLogger sEventLogger;
    private static ITrackUrlSender sTrackUrlSender;
    /**
     * Set at most once by initJs; once it is non-null, later initJs calls return early.
     */
    private static IJsEvaluatorInterfaceCreator sJsCreator;
    /**
     * Built lazily and cached by getJsManager; resetJs changes its evaluator but never replaces
     * the manager itself.
     */
    private static DynamicAdJsManager sJsManager;
    /**
     * Captured only by initJs, so it stays null if initJs never ran, and getJsManager then builds
     * the manager with a null context.
     */
    private static Context sAppContext;
    /**
     * Atomic so flag writes from one thread are seen by readers on another without locking.
     */
    private static AtomicBoolean sIsDebug = new AtomicBoolean(false);

    /**
     * Separate from sAppContext and set only through setApplicationContext.
     */
    private static Application sApplicationContext;
    // 是否处于冷启动状态
    private static AtomicBoolean sIsInColdStartState = new AtomicBoolean(false);

    /**
     * Null until initJsSupportConfig; getJsConfig substitutes defaults while it is null.
     */
    private static IDynamicAdSupportJsConfig sDynamicAdSupportJsConfig;

    /**
     * 初始化
     *
     * @param eventLogger    上报回调处理器
     * @param trackUrlSender 监控回调处理器
     */
    public static void init(IEventLogger eventLogger, ITrackUrlSender trackUrlSender) {
        setEventLogger(eventLogger);
        setTrackUrlSender(trackUrlSender);
    }

    /**
     * Supplied by the host to switch JS and WebView support on and to tune timeouts; without it
     * getJsConfig reports both features off and uses the class defaults.
     */
    public interface IDynamicAdSupportJsConfig {
        boolean isJsSupported();

        boolean isWebViewSupported();

        long getAsyncJsExecuteTimeout();

        long getJsExecuteTimeout();
    }

    /**
     * js jsbridge 可用配置，包括js和webview
     * @param dynamicAdSupportJsConfig  可用配置
     */
    public static void initJsSupportConfig(IDynamicAdSupportJsConfig dynamicAdSupportJsConfig) {
        sDynamicAdSupportJsConfig = dynamicAdSupportJsConfig;
    }

    /**
     * 初始化Js环境，方便Template使用 (内置JsEvaluator)
     *
     * @param context
     */
    public synchronized static void initJs(Context context) {
        if (context == null) {
            return;
        }
        // A null creator makes the two-argument overload install the built-in DynamicAdJsManager
        // creator.
        initJs(context, null);
    }

    public interface IJsEvaluatorInterfaceCreator {
        JsEvaluatorInterface create();
    }

    /**
     * 初始化Js环境，方便Template使用 (使用外置的Js执行器(创建器))
     *
     * @param context
     * @param jsCreator
     */
    public synchronized static void initJs(Context context, IJsEvaluatorInterfaceCreator jsCreator) {
        // The first successful call wins: once a creator exists, later calls with another creator
        // or context are ignored, while a null context leaves everything unset so a later call can
        // still initialise.
        if (context == null || sJsCreator != null) {
            return;
        }

        // Storing the application context keeps the static field from holding on to the caller's
        // own component.
        sAppContext = context.getApplicationContext();

        if (jsCreator == null) {
            sJsCreator = new IJsEvaluatorInterfaceCreator() {
                @Override
                public JsEvaluatorInterface create() {
                    // Reads sAppContext when create runs, not when the creator is installed.
                    return new DynamicAdJsManager(sAppContext);
                }
            };
        } else {
            sJsCreator = jsCreator;
        }
    }

    /**
     * 根据js执行器是否相同判断是否需要重置js
     * @param applicationContext    初始化所在的上下文
     * @param jsEvaluatorInterface  js执行器
     */
    public synchronized static void resetJs(Context applicationContext, JsEvaluatorInterface jsEvaluatorInterface) {
        // There is nothing to reset until getJsManager has built the manager.
        if (sJsManager == null) {
            return;
        }

        // A null evaluator means fall back to the built-in JsEvaluator, unless the current
        // evaluator reports type "WebView", which is then kept as it is.
        if (jsEvaluatorInterface == null) {
            if ("WebView".equals(sJsManager.getJsEvaluatorType())) {
                return;
            }

            JsEvaluator jsEvaluator = new JsEvaluator(applicationContext);
            sJsManager.resetJsEvaluator(jsEvaluator);
            return;
        }

        // Matching type strings skip the swap even when the two evaluators are different
        // instances.
        if (jsEvaluatorInterface.getJsEvaluatorType().equals(sJsManager.getJsEvaluatorType())) {
            return;
        }
        sJsManager.resetJsEvaluator(jsEvaluatorInterface);
    }

    public static void setTrackUrlSender(ITrackUrlSender trackUrlSender) {
        sTrackUrlSender = trackUrlSender;
    }

    /**
     * 设置事件上报器
     *
     * @param logger
     */
    public static void setEventLogger(IEventLogger logger) {
        sEventLogger = logger;
    }

    /**
     * While unset, each call returns a fresh default instance, so callers should not rely on
     * getting the same object back.
     */
    static IEventLogger getEventLogger() {
        if (sEventLogger == null) {
            return new DefaultEventLogger();
        }
        return sEventLogger;
    }

    /**
     * Same fallback as getEventLogger: a new default sender on each call while none is set.
     */
    static ITrackUrlSender getTrackUrlSender() {
        if (sTrackUrlSender == null) {
            return new DefaultTrackUrlSender();
        }
        return sTrackUrlSender;
    }

    public static void setLogger(ILogger futureVangoghLogger) {
        // A null logger is ignored and the previously set logger stays in place.
        if (futureVangoghLogger == null) {
            return;
        }

        LoggerHelper.setLogger(futureVangoghLogger);
    }

    public static
    @NonNull IDynamicAdSupportJsConfig getJsConfig() {
        // Returns a new anonymous default on every call while no config is registered; both
        // support flags are false.
        if (sDynamicAdSupportJsConfig == null) {
            return new IDynamicAdSupportJsConfig() {
                @Override
                public boolean isJsSupported() {
                    return false;
                }

                @Override
                public boolean isWebViewSupported() {
                    return false;
                }

                @Override
                public long getAsyncJsExecuteTimeout() {
                    return ASYNC_JS_EXECUTE_TIME_OUT;
                }

                @Override
                public long getJsExecuteTimeout() {
                    return SYNC_JS_EXECUTE_TIME_OUT;
                }
            };
        }

        return sDynamicAdSupportJsConfig;
    }

    public synchronized static DynamicAdJsManager getJsManager() {
        if (sJsManager != null) {
            return sJsManager;
        }

        // Without a creator from initJs, the manager is built with its single-argument
        // constructor.
        if (sJsCreator == null) {
            sJsManager = new DynamicAdJsManager(sAppContext);
        } else {
            JsEvaluatorInterface jsEvaluatorInterface = sJsCreator.create();
            // A creator may return null; that case gets the same plain manager as having no
            // creator.
            if (jsEvaluatorInterface == null) {
                sJsManager = new DynamicAdJsManager(sAppContext);
            } else {
                sJsManager = new DynamicAdJsManager(sAppContext, jsEvaluatorInterface);
            }
        }
        // Attached once, when the manager is created; errors from JS interfaces are logged as
        // warnings under a fixed tag, and null is returned as Kotlin Unit from Java.
        sJsManager.setErrorHandler(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                LoggerHelper.getLogger().w("VanGoghJsInterfaceError", "js interface error", throwable);
                return null;
            }
        });
        return sJsManager;
    }

    /**
     * 动态广告数据处理结束通知
     */
    public interface IDynamicAdProcessFinishListener {
        /**
         * 处理结束，最终结果
         *
         * @param ads
         */
        @MainThread
        void onProcessFinish(List<DynamicAdModel> ads);
    }


    /**
     * 异步获取动态广告数据（在数据处理/准备完成的时候会调用listener方法）
     *
     * @param context
     * @param itemAds
     * @param listener
     */
    public static void processDataWithPreloadAsync(@NonNull Context context, @NonNull JSONObject itemAds
        , IDynamicAdProcessFinishListener listener
        , BaseTemplateCompiler.BaseTemplateData compileData) {
        // Runs on every call so the preferences store exists before the processor touches it.
        VanGoghAdSpManager.INSTANCE.createSP(context);
        VanGoghAdDataProcessorAsync processorAsync = new VanGoghAdDataProcessorAsync();
        // The listener is optional: with a null listener processing still runs and its result is
        // dropped.
        processorAsync.processDataAndPreload(context, itemAds, new Function1<List<DynamicAdModel>, Unit>() {
            @Override
            public Unit invoke(List<DynamicAdModel> ads) {
                if (listener != null) {
                    listener.onProcessFinish(ads);
                }
                return null;
            }
        }, compileData);
    }

    /**
     * 异步获取动态广告数据（在数据处理/准备完成的时候会调用listener方法）
     *
     * @param context
     * @param itemAds
     * @param listener
     */
    public static void processDataWithPreloadAsync(@NonNull Context context, @NonNull JSONObject itemAds
        , IDynamicAdProcessFinishListener listener) {
        // Passes null compile data.
        processDataWithPreloadAsync(context, itemAds, listener, null);
    }

    /**
     * 同步获取动态广告数据
     *
     * @param context
     * @param itemAds
     */
    public static List<DynamicAdModel> processDataWithPreloadSync(@NonNull Context context, JSONObject itemAds, BaseTemplateCompiler.BaseTemplateData compileData) {
        // Same preference setup as the async path, but the caller's thread waits for the returned
        // list.
        VanGoghAdSpManager.INSTANCE.createSP(context);
        VanGoghAdDataProcessorSync processorSync = new VanGoghAdDataProcessorSync();
        return processorSync.processDataAdPreload(context, itemAds, compileData);
    }

    /**
     * 同步获取动态广告数据
     *
     * @param context
     * @param itemAds
     */
    public static List<DynamicAdModel> processDataWithPreloadSync(@NonNull Context context, JSONObject itemAds) {
        // Passes null compile data.
        return processDataWithPreloadSync(context, itemAds, null);
    }

    public static Application getApplicationContext() {
        return sApplicationContext;
    }

    public static void setApplicationContext(Application applicationContext) {
        sApplicationContext = applicationContext;
    }

    /**
     * 重置gecko依赖重试次数
     *
     * @param count
     */
    public static void resetGeckoRetryCount(int count) {
        // Overwrites the retry counter shared through DynamicAdPreloadData's companion object.
        DynamicAdPreloadData.Companion.getSRetryCount().set(count);
    }

    public static void setIsDebug(boolean debug) {
        sIsDebug.set(debug);
    }

    public static boolean isDebug() {
        return sIsDebug.get();
    }

    /**
     * Read back through isInColdStartState; the flag has no other effect in this class.
     */
    public static void setIsInColdStartState(boolean isInColdStartState) {
        sIsInColdStartState.set(isInColdStartState);
    }

    public static boolean isInColdStartState() {
        return sIsInColdStartState.get();
    }

    /**
     * Delegates to the preload manager's singleton.
     */
    public static void preloadTemplateByUrl(String templateUrl) {
        VanGoghAdPreloadManager.INSTANCE.preloadTemplateByUrl(templateUrl);
    }

}
