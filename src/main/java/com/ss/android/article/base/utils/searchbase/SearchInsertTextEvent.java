/*
 * Holds one SearchTextEvent in its public event field.
 */
package com.ss.android.article.base.utils.searchbase;

/**
 *
 * 搜索框被插词事件
 *
 */
public class SearchInsertTextEvent {

    public SearchTextEvent event;


}
