/*
 * Wraps an object in a java.lang.reflect.Proxy that implements all interfaces of its class, its
 * superclasses and their superinterfaces. The proxy reaches the object only through a
 * WeakReference. While the object is reachable elsewhere, calls are forwarded to it. Once it has
 * been collected, calls return zero, false or null instead of failing. If the class has no
 * interfaces, or proxy creation throws, the object itself is returned and the reference stays
 * strong. Callers must keep their own strong reference for as long as forwarding is needed.
 */
package com.bytedance.components.comment.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

public final class CommentWeakReferenceWrapper {
    /**
     * 接口的弱引用，只弱引用接口的实现类，接口动态创建
     */
    public static <T> T wrap(T obj){
        if(obj == null){
            return null;
        }
        T wrapper = obj;
        try {
            Class clazz = obj.getClass();
            Class<?>[] interfaces = getInterfaces(clazz);
            if(interfaces != null && interfaces.length > 0){
                // The proxy implements only interfaces and is not an instance of obj's class. T
                // must therefore be an interface type where the result is used.
                wrapper = (T) Proxy.newProxyInstance(clazz.getClassLoader(), interfaces, new WeakInvocationHandler<>(obj));
            }
        } catch (Throwable e) {
            wrapper = obj;
        }
        return wrapper;
    }

    public static Class<?>[] getInterfaces(Class<?> clazz){
        if(clazz == null){
            return new Class<?>[0];
        }
        // The HashSet removes interfaces reached along several paths. The order of the returned
        // array is unspecified.
        Set<Class<?>> set = new HashSet<Class<?>>();
        getInterfaces(clazz, set);
        return set.toArray(new Class<?>[0]);
    }

    public static void getInterfaces(Class<?> clazz, Set<Class<?>> set){
        // Walks up the superclass chain, stopping at Object or at null for interfaces.
        while(clazz != null && clazz != Object.class){
            Class<?>[] inters = clazz.getInterfaces();
            if(inters != null && inters.length > 0){
                for (Class<?> inter:inters) {
                    // Recurses only when the interface is newly added, so each superinterface is
                    // expanded once.
                    if(set.add(inter)){
                        getInterfaces(inter, set);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    private static class WeakInvocationHandler<T> implements InvocationHandler {
        /**
         * This is the handler's only link to the target, so it does not keep the target alive.
         */
        private WeakReference<T> mObjRef;
        WeakInvocationHandler(T obj) {
            this.mObjRef = new WeakReference<T>(obj);
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            T impl = mObjRef.get();
            // Once the target has been collected, primitive and boxed number types get zero,
            // boolean gets false, and void or object returns get null.
            if (impl == null){
                Class<?> returnType = method.getReturnType();
                if(returnType == null){
                    return null;
                }else if(returnType == boolean.class || returnType == Boolean.class){
                    return false;
                }else if(returnType == byte.class || returnType == Byte.class){
                    return (byte)0;
                }else if(returnType == char.class || returnType == Character.class){
                    return (char)0;
                }else if(returnType == short.class || returnType == Short.class){
                    return (short)0;
                }else if(returnType == int.class || returnType == Integer.class){
                    return 0;
                }else if(returnType == long.class || returnType == Long.class){
                    return 0L;
                }else if(returnType == float.class || returnType == Float.class){
                    return 0f;
                }else if(returnType == double.class || returnType == Double.class){
                    return 0d;
                }else {
                    return null;
                }
            }
            // Exceptions thrown by impl reach the caller as originally thrown.
            try {
                // Returns the target's own result while the referent is alive.
                return method.invoke(impl, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
