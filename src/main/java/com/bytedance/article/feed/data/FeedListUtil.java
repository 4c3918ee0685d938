/*
 * Deduplicates two cell lists by key and moves questionnaire cells so each sits right after its
 * related article. getCleanList keeps the first cell for each key, giving the preferred list
 * precedence, and reports duplicate counts to monitoring. adjustQuestionnairePosition removes
 * questionnaires that are out of place and reinserts them after the matching article. Both methods
 * identify questionnaires through the Panel stashed in each CellRef.
 */
package com.bytedance.article.feed.data;

import android.support.v4.util.LongSparseArray;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.Panel;
import com.bytedance.article.feed.query.FeedMonitor;
import com.bytedance.article.feed.util.FeedUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 列表去重与问卷插入位置的矫正
 */
public class FeedListUtil {

    /**
     * 按key对两个列表去重, preferOldList为true时优先保留feedList中的元素并返回stashList去重后的结果;
     * 否则优先保留stashList中的元素, feedList被替换为去重后的结果
     */
    public static List<CellRef> getCleanList(final List<CellRef> feedList, final List<CellRef> stashList, boolean preferOldList) {
        // cleanStashList always collects the kept cells of the preferred list and cleanFeedList
        // those of the other list, whichever input each one came from.
        final List<CellRef> cleanStashList = new ArrayList<>();
        final List<CellRef> cleanFeedList = new ArrayList<>();
        // An empty stash returns a new empty list and leaves feedList untouched.
        if (stashList == null || stashList.isEmpty()) {
            return cleanStashList;
        }
        if (feedList == null || feedList.isEmpty()) {
            // An empty feed returns the stashList object itself, not a copy.
            return stashList;
        }

        // Collects every key dropped as a duplicate, both repeats inside the preferred list and
        // keys the other list shares with it.
        JSONArray keyRevert = new JSONArray();
        final List<CellRef> preferList = preferOldList ? feedList : stashList;
        final List<CellRef> roundList = preferOldList ? stashList : feedList;
        HashMap<String, CellRef> keyMap = new HashMap<>();
        for (CellRef cellRef : preferList) {
            String key = cellRef.getKey();
            // Cells with an empty key are left out of the preferred list's result, while the loop
            // below keeps such cells from the other list.
            if (StringUtils.isEmpty(key)) {
                continue;
            } else if (!keyMap.containsKey(key)) {
                keyMap.put(key, cellRef);
                cleanStashList.add(cellRef);
            } else {
                keyRevert.put(key);
            }
        }

        for (CellRef cellRef : roundList) {
            String key = cellRef.getKey();
            if (StringUtils.isEmpty(key)) {
                cleanFeedList.add(cellRef);
            } else if (!keyMap.containsKey(key)) {
                cleanFeedList.add(cellRef);
                // Recording the key also removes repeats within the other list itself.
                keyMap.put(key, cellRef);
            } else {
                keyRevert.put(key);
            }
        }

        if (keyRevert.length() > 0) {
            // The ratio is dropped keys over stash size, e.g. 3 dropped against a 20-cell stash
            // reports 0.15.
            FeedUtils.reportFeedDeduplicateMonitor(keyRevert.length() / (float) stashList.size(), keyRevert);
        }
        if (CollectionUtils.isEmpty(cleanFeedList)) {
            FeedMonitor.reportFeedDeduplicateAll(preferOldList);
        }
        // Example with feed [a,b] and stash [b,c]: when preferOldList is true the result is [c]
        // and feedList is unchanged; otherwise the result is [b,c] and feedList becomes [a].
        if (preferOldList) {
            return cleanFeedList;
        } else {
            feedList.clear();
            feedList.addAll(cleanFeedList);
            return cleanStashList;
        }
    }

    /**
     * 问卷应紧跟在其关联文章之后; 位置不对的问卷先被移除,
     * 再插入到关联文章(非置顶且后面不是问卷)之后
     *
     * @param dataList
     */
    public static void adjustQuestionnairePosition(List<CellRef> dataList) {
        // Keyed by related article id, so if two misplaced questionnaires share an id only the
        // later one is kept.
        LongSparseArray<CellRef> questionInsert = new LongSparseArray<>();
        CellRef previous = null;
        Iterator<CellRef> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            CellRef curr = iterator.next();
            if (isQuestionnaire(curr)) {
                // A questionnaire stays put only when the cell right before it is not sticky and
                // its group id equals the questionnaire's related article id.
                if (previous == null || previous.stickStyle > 0 || previous.getSpipeItem() == null ||
                        previous.getSpipeItem().getGroupId() != getRelatedArticleId(curr)) {
                    iterator.remove();
                    questionInsert.put(getRelatedArticleId(curr), curr);
                }
            }
            // previous also advances past a questionnaire that was just removed.
            previous = curr;
        }
        List<CellRef> tempRefs = new ArrayList<>(dataList);
        for (int i = 0; i < tempRefs.size() && questionInsert.size() != 0; i++) {
            CellRef current = tempRefs.get(i);
            // An article can take a questionnaire only if it is not sticky and is not already
            // followed by a questionnaire.
            boolean showQuestion = current.stickStyle <= 0 && (i + 1 == tempRefs.size() || !isQuestionnaire(tempRefs.get(i + 1)));
            if (current.getSpipeItem() != null && showQuestion) {
                CellRef q = questionInsert.get(current.getSpipeItem().getGroupId());
                if (q != null) {
                    questionInsert.remove(current.getSpipeItem().getGroupId());
                    tempRefs.add(i + 1, q);
                    // Skips over the questionnaire just inserted so it is not checked as an
                    // article.
                    i++;
                }
            }
        }
        // Questionnaires whose related article never appears in the list are dropped.
        dataList.clear();
        dataList.addAll(tempRefs);
    }

    public static boolean isQuestionnaire(CellRef curr) {
        if (curr == null) {
            return false;
        }
        // A null cell, or one without a Panel, is not a questionnaire.
        Panel panel = curr.stashPop(Panel.class);
        return panel != null && panel.isQuestionnaire();
    }

    private static long getRelatedArticleId(CellRef curr) {
        if (curr == null) {
            return 0;
        }
        Panel panel = curr.stashPop(Panel.class);
        // Returns 0 when there is no Panel.
        return panel != null ? panel.mRelatedArticleId : 0;
    }

}
