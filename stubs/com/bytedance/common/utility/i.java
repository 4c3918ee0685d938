// Stand-in for the common utility SDK's network client holder under its shrunk name: a(client)
// sets the default client the SDKs use.
package com.bytedance.common.utility;

public class i {
    private static Object client;

    public static void a(Object networkClient) {
        client = networkClient;
    }

    public static Object getDefault() {
        return client;
    }
}
