// Stand-in for the message-bus SDK: register() collects an object's @Subscriber methods, post() calls
// each registered one whose parameter type accepts the message, on the posting thread.
package com.ss.android.messagebus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || mSubscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        mSubscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object message) {
        if (message == null) {
            return;
        }
        Map<Object, List<Method>> snapshot;
        synchronized (this) {
            snapshot = new LinkedHashMap<>(mSubscribers);
        }
        for (Map.Entry<Object, List<Method>> e : snapshot.entrySet()) {
            for (Method m : e.getValue()) {
                if (m.getParameterTypes()[0].isInstance(message)) {
                    try {
                        m.invoke(e.getKey(), message);
                    } catch (IllegalAccessException | InvocationTargetException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        }
    }
}
