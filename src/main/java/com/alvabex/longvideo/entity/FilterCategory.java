/*
 * Converts a pb search category into a named group of FilterWord entries, one per pb word in the
 * same order; FilterCategoryInfo builds one of these for each category it holds.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;
import com.alvabex.storage.database.DBData;

@DBData
public class FilterCategory {
    public String name;
    public FilterWord[] filterWord;

    public void parseFromPb(LvideoApi.SearchCategory searchCategory) {
        if (searchCategory == null) {
            return;
        }

        name = searchCategory.name;
        // A null word list leaves filterWord as it was; otherwise the array is filled completely
        // before being stored.
        if (searchCategory.searchCategoryWordList != null) {
            FilterWord[] filterWords = new FilterWord[searchCategory.searchCategoryWordList.length];
            for (int i = 0; i < searchCategory.searchCategoryWordList.length; i++) {
                FilterWord filterWord = new FilterWord();
                filterWord.parseFromPb(searchCategory.searchCategoryWordList[i]);
                filterWords[i] = filterWord;
            }
            this.filterWord = filterWords;
        }
    }
}
