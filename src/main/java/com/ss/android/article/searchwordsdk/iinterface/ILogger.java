/*
 * Host logging sink with verbose, debug, info and error levels.
 */
package com.ss.android.article.searchwordsdk.iinterface;

public interface ILogger {
    void v(String tag, String content);

    void d(String tag, String content);

    void i(String tag, String content);

    void e(String tag, String content);
}
