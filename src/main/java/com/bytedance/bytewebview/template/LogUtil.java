/*
 * Offers a static log hook whose empty body makes every call do nothing.
 */
package com.bytedance.bytewebview.template;

class LogUtil {
    static void log(String tag, String methodLog){
    }
}
