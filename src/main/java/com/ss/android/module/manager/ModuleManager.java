/*
 * Finds module implementations by interface through ServiceManager, creating one by reflection
 * when none is registered yet. getModuleOrNull takes the implementation class name from
 * ModuleOwner.sModuleConfig, instantiates it and hands it to registerModule, which registers only
 * the first instance per interface and then notifies every listener from ModuleListenerManager
 * plus any one-shot callback stored for that interface. getModule adds a final fallback, a dynamic
 * proxy whose methods return zero, false or null.
 */
package com.ss.android.module.manager;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.ss.android.module.config.ModuleConfig;
import com.ss.android.module.listener.ModuleListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 统一管理 module 类
 */
public class ModuleManager {
    private static final String TAG = "ModuleManager";
    private static final String LOGTYPE = "dex_module_fail";

    /**
     * Only reads what is already registered; it never loads or creates an implementation.
     */
    public static <T> T tryGetModule(Class<T> clazz) {
        return ServiceManager.getService(clazz);
    }

    /**
     * the module is singleton
     */
    @Nullable
    public static <T> T getModuleOrNull(Class<T> clazz) {
        T t = ServiceManager.getService(clazz);
        if (t == null) {
            // A missing or empty mapping is logged with a new Exception so the log carries a stack
            // trace, and null is returned.
            String className = ModuleOwner.sModuleConfig.get(clazz);
            if (TextUtils.isEmpty(className)) {
                String keyInfo = "classname " + clazz.getName() + " is empty.";
                Logger.e(TAG, keyInfo, new Exception(keyInfo));
                return null;
            }
            try {
                // Needs an accessible no-arg constructor; any Throwable here is caught, logged
                // only for the names in isSendLog, and yields null if it struck before t was
                // assigned.
                Class<?> moduleClass = Class.forName(className);
                t = (T) moduleClass.newInstance();
                registerModule(clazz, t);
                // Re-reading returns whichever instance is actually registered, so one registered
                // earlier by another caller wins over the instance just built.
                t = ServiceManager.getService(clazz);
            } catch (Throwable e) {
                if (isSendLog(className)) {
                    Logger.e(TAG, "load " + className + " exception.", e);
                }
            }
        }
        return t;
    }

    /**
     * should be not changed anymore
     * @param clazz
     * @param <T>
     * @return
     */
    @Deprecated
    public static <T> T getModule(Class<T> clazz) {
        T t = getModuleOrNull(clazz);
        if (t == null) {
            // Errors are swallowed: t stays null if the proxy cannot be built, and stays the proxy
            // if only the logging fails.
            try {
                InvocationHandler handler = new VoidInvocationHandler();
                // The proxy routes every call, including Object's equals, hashCode and toString,
                // to VoidInvocationHandler.
                t = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, handler);
                String className = ModuleOwner.sModuleConfig.get(clazz);
                if (TextUtils.isEmpty(className)) {
                    className = clazz.getCanonicalName();
                }

                if (isSendLog(className)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("module", className);
                    MonitorToutiao.monitorLogSend(LOGTYPE, jsonObject);
                }
            }catch (Throwable e) {

            }
        }
        return t;
    }

    /**
     * Exact match against six fixed class names; it gates the exception log in getModuleOrNull and
     * the monitor event in getModule.
     */
    private static boolean isSendLog(String className) {
        return "com.ss.android.feed.FeedDependImpl".equals(className) ||
                "com.ss.android.ugc.TopicDependImpl".equals(className) ||
                "com.ss.android.mine.MineDependImpl".equals(className) ||
                "com.ss.android.video.VideoDependImpl".equals(className) ||
                "com.ss.android.wenda.WendaDependImpl".equals(className) ||
                "com.ss.android.detail.DetailDependImpl".equals(className);
    }

    /**
     * 注册 Module
     */
    public static <T> void registerModule(Class<T> interfaceClass, T t) {
        // A null instance, or an interface that already has one, returns here without running any
        // listener or callback.
        if (t == null) {
            return;
        }
        T clazz = ServiceManager.getService(interfaceClass);
        if (clazz != null) {
            return;
        }
        ServiceManager.registerService(interfaceClass, t);
        synchronized (ModuleManager.class) {
            List<ModuleListener> moduleList = ModuleListenerManager.getInstance().getModuleList();
            List<ModuleListener> listeners;
            // The copy lets a listener add or remove listeners during onModuleLoaded without
            // disturbing this loop.
            synchronized (moduleList) {
                listeners = new ArrayList<>(moduleList);
            }
            for (ModuleListener listener : listeners) {
                listener.onModuleLoaded(interfaceClass);
            }
            // The callback gets the registered instance once and is then removed from the map.
            ModuleLoadedCallback<T> moduleLoadedCallback = sModuleLoadedCallbacks.get(interfaceClass);
            if (moduleLoadedCallback != null) {
                moduleLoadedCallback.onModuleLoaded(t);
                sModuleLoadedCallbacks.remove(interfaceClass);
            }
        }
    }

    private static HashMap<Class, ModuleLoadedCallback> sModuleLoadedCallbacks = new HashMap<>();

    /**
     * 注册 Module加载成功后的回调, modle已经存在时，不会回调
     * will be invoked only once, will not be invoked if the module is existed already
     * @param interfaceClass
     * @param callback
     */
    public static <T> void registerModuleLoadedCallback(Class<T> interfaceClass, ModuleLoadedCallback<T> callback){
        // A second callback for the same interface replaces the first.
        sModuleLoadedCallbacks.put(interfaceClass, callback);
    }

    /**
     * check the module is loaded
     */
    public static boolean isModuleLoaded(Class clazz) {
        return ServiceManager.getService(clazz) != null;
    }

    /**
     * Null configs and configs without a module class count as not loaded.
     */
    public static boolean isModuleLoaded(ModuleConfig config) {
        if (config != null) {
            Class cls = config.getModuleClass();
            if (cls != null) {
                return isModuleLoaded(cls);
            }
        }
        return false;
    }

    /**
     * 模块异步加载成功之后的回调接口
     * a call back when the module is loaded
     */
    public interface ModuleLoadedCallback<T> {
        void onModuleLoaded(T t);
    }

    public static class VoidInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Primitive return types get their zero value because a null returned for a primitive
            // makes the proxy call throw NullPointerException; void and reference types get null.
            if (method.getReturnType().equals(boolean.class)) {
                return false;
            }
            if (method.getReturnType().equals(int.class)) {
                return 0;
            }
            if (method.getReturnType().equals(short.class)) {
                return (short) 0;
            }
            if (method.getReturnType().equals(long.class)) {
                return 0L;
            }
            if (method.getReturnType().equals(byte.class)) {
                return (byte) 0;
            }
            if (method.getReturnType().equals(char.class)) {
                return (char) 0;
            }
            if (method.getReturnType().equals(float.class)) {
                return 0f;
            }
            if (method.getReturnType().equals(double.class)) {
                return 0d;
            }

            return null;
        }
    }
}
