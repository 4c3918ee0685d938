/*
 * Turns a throwable's full stack trace into a string by printing it through a PrintWriter over a
 * StringWriter. A null throwable gives an empty string, and a failure while printing falls back to
 * the throwable's message.
 */
package com.ss.android.vangogh.ttad.utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

    public static String toStackTrace(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            e.printStackTrace(printWriter);
            String result = stringWriter.toString();
            return result;
        } catch (Exception ex) {
            return e.getMessage();
        } finally {
            try {
                stringWriter.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            printWriter.close();
        }
    }

}
