/*
 * Receives the string a finished JavaScript run reports back to Java.
 */
package com.ss.android.vangogh.template.js;

public interface CallJavaResultInterface {
    /**
     * js监听通知Java
     */
    void jsCallFinished(String value);
}
