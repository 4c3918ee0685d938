// Stand-in for the message-bus SDK's static entry: hands on to the MessageBus instance.
package com.ss.android.messagebus;

public class BusProvider {
    public static void register(Object subscriber) {
        MessageBus.getInstance().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        MessageBus.getInstance().unregister(subscriber);
    }

    public static void post(Object message) {
        MessageBus.getInstance().post(message);
    }
}
