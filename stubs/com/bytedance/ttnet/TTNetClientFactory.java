// Stand-in for TTNet's client factory: no Cronet kernel is loaded here (requests go through
// OkHttp), so there is never a Cronet start-up failure to tell.
package com.bytedance.ttnet;

public class TTNetClientFactory {
    public static String getCronetInitExceptionMessage() {
        return null;
    }
}
