/*
 * Fans each call made on a dynamic proxy of one interface out to every registered receiver that
 * implements it. The constructor builds the proxy with this handler as its InvocationHandler. The
 * receiver set is shared with the caller, so later registrations count on the next call. Failures
 * are printed and skipped, and the caller gets the value from the last successful invocation, or
 * null if none ran.
 */
package com.ss.android.account.share.proxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Set;

public class InterfaceHandler implements InvocationHandler {

    private Class mInterfaceType;

    private Set<WeakReference<Object>> mInterfaceReceivers;

    public Object mInterfaceProxyObj;

    public InterfaceHandler(Class interfaceType, Set<WeakReference<Object>> interfaceReceivers) {
        mInterfaceType = interfaceType;
        mInterfaceReceivers = interfaceReceivers;
        mInterfaceProxyObj = Proxy.newProxyInstance(mInterfaceType.getClassLoader(), new Class[]{mInterfaceType}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        for (WeakReference<Object> receiverRef : mInterfaceReceivers) {
            Object receiver = receiverRef.get();
            // Cleared references yield null, which isInstance rejects, so collected receivers are
            // skipped.
            if (mInterfaceType.isInstance(receiver)) {
                try {
                    // The receiver's own public method with the same name and parameter types is
                    // looked up, so receivers need not share the proxy's Method object.
                    method = receiver.getClass().getMethod(method.getName(), method.getParameterTypes());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (null != method) {
                    try {
                        result = method.invoke(receiver, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
