/*
 * Lets a list item report its own view type as an int key.
 */
package com.bytedance.article.common.ui.adapter;

public interface MultiItemEntity {

    int getItemType();
}
