// Stand-in for TTNet's client switch: requests here go through the plain HTTP stack, never the
// Cronet engine.
package com.bytedance.ttnet;

public class HttpClient {
    public static boolean isCronetClientEnable() {
        return false;
    }
}
