/*
 * Any object whose class has interfaces, as reported by VReflect.getInterfaces, is put behind a
 * dynamic proxy that holds it only weakly. Each proxy call is forwarded to the live target. Once
 * the target has been collected, a call returns VReflect's default value for the method's return
 * type instead.
 */
package com.alvabex.utility;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class WeakReferenceWrapper {

    private WeakReferenceWrapper() {
    }

    /**
     * Returns the object itself when it has no interfaces or when building the proxy throws. The
     * caller must keep its own strong reference to obj, or the proxy can lose the target at the
     * next collection. Because of the unchecked cast, T has to be an interface the proxy
     * implements, or the caller's assignment fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> T wrap(T obj) {
        if (obj == null) {
            return null;
        }

        try {
            Class<? extends Object> clazz = obj.getClass();
            Class<?>[] clazzInterfaces = VReflect.getInterfaces(clazz);
            if (clazzInterfaces != null && clazzInterfaces.length > 0) {
                return (T) Proxy.newProxyInstance(clazz.getClassLoader(), clazzInterfaces,
                        new WeakInvocationHandler<T>(obj));
            } else {
                return obj;
            }
        } catch (Throwable e) {
            return obj;
        }
    }

    private static class WeakInvocationHandler<T> implements InvocationHandler {

        private WeakReference<T> mObjRef;

        WeakInvocationHandler(T obj) {
            mObjRef = new WeakReference<T>(obj);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            T obj = mObjRef.get();
            if (obj == null) {
                // Target was collected: answer with the default value for the return type
                return VReflect.defaultValueForPrimitiveOrWrapper(method.getReturnType());
            } else {
                // An exception thrown by the target reaches the proxy's caller as the target
                // threw it.
                try {
                    return method.invoke(obj, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
    }

}
