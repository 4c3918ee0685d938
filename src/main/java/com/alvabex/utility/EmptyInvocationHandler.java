/*
 * Builds dynamic proxies for the given interfaces. Every method call on them does nothing and
 * returns VReflect.defaultValueForPrimitiveOrWrapper for that method's return type; the result is
 * cast unchecked to T.
 */
package com.alvabex.utility;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class EmptyInvocationHandler implements InvocationHandler {
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return VReflect.defaultValueForPrimitiveOrWrapper(method.getReturnType());
    }

    public static <T> T newEmptyProxy(Class<?>... classes) {
        return (T) Proxy.newProxyInstance(EmptyInvocationHandler.class.getClassLoader(), classes, new EmptyInvocationHandler());
    }
}
