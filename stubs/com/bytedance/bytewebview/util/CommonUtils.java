// Stand-in for the web-view SDK's argument checks: a required argument that is null is refused.
package com.bytedance.bytewebview.util;

public class CommonUtils {

    public static void checkParamNull(Object param, String name) {
        if (param == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
