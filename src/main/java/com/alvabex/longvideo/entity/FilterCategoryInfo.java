/*
 * Converts the pb search category info for one channel and block into entities, building a
 * FilterCategory for each pb category, which in turn builds its FilterWord entries.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;
import com.alvabex.storage.database.DBData;

@DBData
public class FilterCategoryInfo {
    public long channelId;
    public long blockId;
    public FilterCategory[] filterCategory;

    public void parseFromPb(LvideoApi.SearchCategoryInfo info) {
        if (info == null) {
            return;
        }

        channelId = info.channelId;
        blockId = info.blockId;
        // A null pb list leaves filterCategory unchanged; otherwise the new array is fully filled
        // before it replaces the field.
        if (info.searchCategoryList != null) {
            FilterCategory [] categories = new FilterCategory[info.searchCategoryList.length];
            for (int i = 0; i < info.searchCategoryList.length; i++) {
                FilterCategory category = new FilterCategory();
                category.parseFromPb(info.searchCategoryList[i]);
                categories[i] = category;
            }
            filterCategory = categories;
        }
    }
}
