/*
 * Plain event object with three public fields and no behavior.
 */
package com.ss.android.article.learning.event;

public class LearningPageLoadedEvent {
    public String page;
    public String status;//页面加载的状态
    public boolean isSupportJSBRefresh;
}
