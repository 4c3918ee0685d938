package com.bytedance.news.splitter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 注入多个Handler
 *
 */
public class Splitter {

    private static final String TAG = "Splitter";
    private static final String ANY = "*";


    /**
     * Volatile so the unlocked check in init sees a completed initialization from another thread.
     */
    private static volatile boolean sInited = false;
    private static final Map<String, IUriHandler> sUriHandlers = new ConcurrentHashMap<>();
    private static final List<IUriInterceptor> sUriInterceptors = new CopyOnWriteArrayList<>();
    private static final List<IUriProcessor> sProcessors = new CopyOnWriteArrayList<>();
    private static final List<UriProcessorCreator> sCreators = new CopyOnWriteArrayList<>();
    private static boolean isDebug = false;

    /**
     * When empty, the bare-host lookup applies to any scheme; otherwise only to the schemes listed
     * here.
     */
    private static final List<String> sDefaultSchemes = new CopyOnWriteArrayList<>();


    /**
     * 初始化方法，handleUri内部会自动调用
     */
    public static void init() {
        if (!sInited) {
            synchronized (Splitter.class) {
                // Checked again under the lock because another thread may have finished
                // initializing between the first check and taking the lock.
                if (sInited) {
                    return;
                }
                initInternal();
                // Creators returning null or an empty list add nothing; others are appended in
                // registration order.
                for (UriProcessorCreator creator : sCreators) {
                    List<IUriProcessor> list = creator.createProcessors();
                    if (list != null && list.size() > 0) {
                        sProcessors.addAll(list);
                    }
                }
                // Set last, so a thread that sees it true also sees the filled handler and
                // processor collections.
                sInited = true;
            }
        }
    }

    private static void initInternal() {
        SplitterCollectorManager.initCollectors();
        List<ISplitterCollector> collectos = SplitterCollectorManager.getCollectos();
        for (int i = 0; i < collectos.size(); i++) {
            ISplitterCollector collector = collectos.get(i);
            collector.collectUriHandler(sUriHandlers);
            collector.collectUriInterceptor(sUriInterceptors);
        }
    }

    /**
     * Takes effect only if added before the first init; later creators are never consulted.
     */
    public static void addProcessors(@NonNull UriProcessorCreator creator) {
        sCreators.add(creator);
    }


    /**
     * scheme分发
     */
    public static boolean handleUri(@NonNull Context context, @NonNull Uri uri, @Nullable Bundle extras) {
        init();
        // Copies the processors on each call and appends a fresh FinalProcessor, so the final
        // lookup always ends the chain without changing the shared list.
        List<IUriProcessor> list = new ArrayList<>(sProcessors);
        list.add(new FinalProcessor());
        // A null extras becomes an empty Bundle so every processor and handler gets a non-null
        // one.
        if (null == extras) {
            extras = new Bundle();
        }
        PreProcessorChain chain = new PreProcessorChain(context, uri, list, extras, 0);
        return chain.proceed(context, uri, extras);
    }

    /**
     * debug log 输出模式
     */
    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * 添加可按host直接匹配的默认scheme
     */
    public static void addDefaultScheme(String schemeName) {
        sDefaultSchemes.add(schemeName);
    }


    /**
     * 最终的Processor 调用
     */
    static final class FinalProcessor implements IUriProcessor {

        @Override
        public boolean process(@NonNull IUriProcessorChain chain) {
            // Interceptors run in registration order; the first that returns true wins and no
            // handler is looked up.
            int size = sUriInterceptors.size();
            Context context = chain.getContext();
            Uri uri = chain.getUri();
            Bundle extras = chain.getExtras();
            for (int i = 0; i < size; i++) {
                IUriInterceptor interceptor = sUriInterceptors.get(i);
                boolean handle = interceptor.interceptUri(context, uri, extras);
                if (handle) {
                    if (isDebug) {
                        Log.i(TAG, "Uri :" + uri + "is intercepted by interceptor :" + interceptor.getClass().getName());
                    }
                    return true;
                }
            }
            String schemaName = uri.getScheme();
            String host = uri.getHost();
            // A Uri without a scheme or host cannot match any key, so it is reported as unhandled.
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(schemaName)){
                return false;
            }
            String complete = schemaName + "://" + host;
            IUriHandler uriHandler = sUriHandlers.get(complete);
            if (uriHandler != null) {
                boolean handled = uriHandler.handleUri(context, uri, extras);
                if (handled) {
                    return true;
                }
            }
            // any handling
            uriHandler = sUriHandlers.get(ANY + "://" + host);
            if (uriHandler != null) {
                boolean handled = uriHandler.handleUri(context, uri, extras);
                if (handled) {
                    return true;
                }
            }
            // no schema handling
            if (!sDefaultSchemes.isEmpty()) {
                // Example: with default schemes ["app"], a Uri with scheme "web" skips the
                // bare-host lookup, while "app" uses it.
                for (int i = 0; i < sDefaultSchemes.size(); i++) {
                    String s = sDefaultSchemes.get(i);
                    if (TextUtils.equals(s,schemaName)){
                        uriHandler = sUriHandlers.get(host);
                        if (uriHandler != null) {
                            // Unlike the two lookups above, the bare-host handler's result is
                            // returned directly, even when false.
                            return uriHandler.handleUri(context, uri, extras);
                        }
                    }
                }
            } else {
                uriHandler = sUriHandlers.get(host);
                if (uriHandler != null) {
                    return uriHandler.handleUri(context, uri, extras);
                }
            }

            return false;
        }
    }
}
