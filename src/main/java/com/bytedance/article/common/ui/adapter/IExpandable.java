/*
 * Contract for an item that expands to child items at a nesting level.
 */
package com.bytedance.article.common.ui.adapter;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    int getLevel();

    List<T> getSubItems();

}
