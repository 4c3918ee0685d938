/*
 * Copies one pb search category word, with its display name, search key and selected and hot
 * flags, into a plain entity.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class FilterWord {
    public String name;
    public String searchKey;
    /** 是否被选中 */
    public boolean isSelected;
    /** 是否热门 */
    public boolean isHot;
    public void parseFromPb(LvideoCommon.SearchCategoryWord word) {
        // Null input leaves all four fields unchanged.
        if (word == null) {
            return;
        }

        name = word.name;
        searchKey = word.searchKey;
        isSelected = word.isSelected;
        isHot = word.isHot;
    }
}
