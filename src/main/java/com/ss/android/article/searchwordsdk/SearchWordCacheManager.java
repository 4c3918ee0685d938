/*
 * Stores suggestion word groups in shared preferences as JSON under a key the caller gives, and
 * edits the word lists of groups in memory. Saving trims each group's searchWords to its limit
 * before serializing. Loading parses the JSON with Gson and points each word back at its group
 * through setParentGroup, which removeSearchWord(SearchWord) depends on. The word-level removes
 * change only the in-memory list, except removeSearchWord(String, String), which loads, edits and
 * saves back in one step.
 */
package com.ss.android.article.searchwordsdk;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ss.android.article.searchwordsdk.model.SearchWord;
import com.ss.android.article.searchwordsdk.model.SuggestWordsGroup;
import com.ss.android.article.searchwordsdk.utils.GsonConverter;
import com.ss.android.article.searchwordsdk.utils.SharePreferencesHelper;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

/**
 * 用具体缓存key索引的Cache
 */

public class SearchWordCacheManager {
    /**
     * 保存数据到缓存中
     *
     * @param cacheKey   索引关键字
     * @param suggestWordsGroup   保存的对象
     */
    public static void saveWithCacheKey(String cacheKey, SuggestWordsGroup suggestWordsGroup) {
        if (TextUtils.isEmpty(cacheKey) || suggestWordsGroup == null) {
            return;
        }
        List<SearchWord> searchWords = suggestWordsGroup.searchWords;
        // Drops words from the end until the size equals limit, and a limit of 0 means no trim;
        // for example, limit 3 with 5 words removes the 4th and 5th. The caller's list is changed
        // in place.
        while ((suggestWordsGroup.limit != 0) && (null != searchWords) && (searchWords.size() > suggestWordsGroup.limit)) {
            searchWords.remove(searchWords.size() - 1);
        }

        // The trimmed group is serialized whole and replaces any earlier value under cacheKey.
        String data = GsonConverter.toJson(suggestWordsGroup);
        SharePreferencesHelper.getInstance().setPref(cacheKey, data);
    }

    /**
     * 保存数据到缓存中
     *
     * @param cacheKey   索引关键字
     * @param suggestWordsGroupList   保存的对象
     */
    public static void saveGroupListWithCacheKey(String cacheKey, List<SuggestWordsGroup> suggestWordsGroupList) {
        if (TextUtils.isEmpty(cacheKey) || suggestWordsGroupList == null || suggestWordsGroupList.size() == 0) {
            return;
        }
        // Applies the same end-trimming as saveWithCacheKey to each group in place, then writes
        // the whole list as one JSON array.
        for(SuggestWordsGroup suggestWordsGroup : suggestWordsGroupList) {
            List<SearchWord> searchWords = suggestWordsGroup.searchWords;
            while ((suggestWordsGroup.limit != 0) && (null != searchWords)
                    && (searchWords.size() > suggestWordsGroup.limit)) {
                searchWords.remove(searchWords.size() - 1);
            }
        }

        String data = GsonConverter.toJson(suggestWordsGroupList);
        SharePreferencesHelper.getInstance().setPref(cacheKey, data);
    }

    /**
     * 获取缓存对象
     * 注意：该操作会触发java的反射，对Android系统性能会有一定影响。因此请勿进行频繁读写操作。
     *
     * @param cacheKey   索引关键字
     * @return 返回指定类型对象
     */
    public static SuggestWordsGroup getWithCacheKey(String cacheKey) {
        SuggestWordsGroup it = null;
        // A missing key gives the empty default, so the method returns null without parsing.
        String data = SharePreferencesHelper.getInstance().getPref(cacheKey, "");
        if (!TextUtils.isEmpty(data)) {
            it = GsonConverter.fromJson(data, SuggestWordsGroup.class);
        }
        if (it != null) {
            // Each parsed word gets this group as its parent, which the SearchWord overload of
            // removeSearchWord reads later.
            for (SearchWord searchWord : it.searchWords) {
                searchWord.setParentGroup(it);
            }
        }
        return it;
    }

    /**
     * 获取缓存对象
     * 注意：该操作会触发java的反射，对Android系统性能会有一定影响。因此请勿进行频繁读写操作。
     *
     * @param cacheKey   索引关键字
     * @return 返回指定类型对象
     */
    public static List<SuggestWordsGroup> getGroupListWithCacheKey(String cacheKey) {
        List<SuggestWordsGroup> it = null;
        String data = SharePreferencesHelper.getInstance().getPref(cacheKey, "");
        if (!TextUtils.isEmpty(data)) {
            // The anonymous TypeToken subclass keeps the generic List<SuggestWordsGroup> type, so
            // Gson builds the elements as SuggestWordsGroup objects.
            Type typeToken = new TypeToken<List<SuggestWordsGroup>>() {
            }.getType();
            it = (List<SuggestWordsGroup>) GsonConverter.fromJson(data, typeToken);
        }
        if (it != null) {
            for (SuggestWordsGroup suggestWordsGroup : it) {
                // Null entries in the parsed list are skipped here but stay in the returned list.
                if (suggestWordsGroup != null) {
                    for (SearchWord searchWord : suggestWordsGroup.searchWords) {
                        searchWord.setParentGroup(suggestWordsGroup);
                    }
                }
            }
        }
        return it;
    }

    /**
     * 移除指定对象
     *
     * @param cacheKey 索引关键字
     */
    public static void removeWithCacheKey(String cacheKey) {
        SharePreferencesHelper.getInstance().removePref(cacheKey);
    }

    /**
     * 更新当前的搜索词到缓存关联关系中
     */
    public static void updateSearchWord(SearchWord searchWord, SuggestWordsGroup suggestWordsGroup) {
        // Removes at most the first word with the same wordsContent, then puts the new word at the
        // head, so a repeated word moves to the front: [a,b,c] updated with b gives [b,a,c].
        // Nothing is written to preferences here.
        for (Iterator<SearchWord> iterator = suggestWordsGroup.searchWords.iterator(); iterator.hasNext(); ) {
            if (iterator.next().wordsContent.equals(searchWord.wordsContent)) {
                iterator.remove();
                break;
            }
        }
        searchWord.setParentGroup(suggestWordsGroup);
        suggestWordsGroup.searchWords.add(0, searchWord);
    }

    /**
     * 将指定搜索词从缓存中删除
     */
    public static void removeSearchWord(SearchWord searchWord) {
        if(null == searchWord) {
            return;
        }
        // Uses the parent set during load or update; a word with no parent is ignored by the
        // two-argument overload.
        removeSearchWord(searchWord, searchWord.parentGroup);
    }


    /**
     * 将指定搜索词从缓存中删除
     */
    public static void removeSearchWord(SearchWord searchWord, SuggestWordsGroup suggestWordsGroup) {
        if (searchWord == null || suggestWordsGroup == null || suggestWordsGroup.searchWords == null) {
            return;
        }
        for (Iterator<SearchWord> iterator = suggestWordsGroup.searchWords.iterator(); iterator.hasNext(); ) {
            // Matches with isEquals rather than by text, and removes only the first match.
            if (iterator.next().isEquals(searchWord)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 将指定搜索词从缓存中删除
     */
    public static void removeSearchWord(String wordsContent, String cacheKey) {
        // If nothing is cached under the key, the remove does nothing and the save returns early,
        // so nothing is written. An empty wordsContent passes this check but is ignored by the
        // overload, so the group is only saved back, trimmed.
        if (wordsContent != null && !TextUtils.isEmpty(cacheKey)) {
            SuggestWordsGroup suggestWordsGroup = getWithCacheKey(cacheKey);
            removeSearchWord(wordsContent, suggestWordsGroup);
            saveWithCacheKey(cacheKey, suggestWordsGroup);
        }
    }

    /**
     * 将指定搜索词从缓存中删除
     */
    public static void removeSearchWord(String wordsContent, SuggestWordsGroup suggestWordsGroup) {
        if (TextUtils.isEmpty(wordsContent) || suggestWordsGroup == null || suggestWordsGroup.searchWords == null) {
            return;
        }
        for (Iterator<SearchWord> iterator = suggestWordsGroup.searchWords.iterator(); iterator.hasNext(); ) {
            // Unlike the SearchWord overload, compares only the text, and stops at the first
            // match.
            if (iterator.next().wordsContent.equals(wordsContent)) {
                iterator.remove();
                return;
            }
        }
    }
}
