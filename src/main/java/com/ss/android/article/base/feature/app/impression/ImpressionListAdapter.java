/*
 * Tracks which positions of a list count as visible and has an impression recorder resume or pause
 * each position's impression as that window moves. build creates one holder per position.
 * onScrollChange works out which positions enter and leave a two-position window starting at the
 * first visible item. getView then resumes the entering holders, and onMovedToScrapHeap pauses the
 * leaving ones. The lifecycle callbacks flip isActive, which gates both helpers, and pause or
 * resume every impression at once through the recorder; onStop also drops all holders.
 */
package com.ss.android.article.base.feature.app.impression;

import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.article.common.monitor.TLog;
import com.ss.android.action.impression.IImpressionAdapter;
import com.ss.android.action.impression.IImpressionRecorder;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.action.impression.ImpressionItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ImpressionListAdapter implements IImpressionAdapter, LifeCycleMonitor {
    final static String TAG = "ImpressionListAdapter";


    /**
     * Indexed by list position: holder i was created for position i and carries String.valueOf(i)
     * as its id.
     */
    public final List<ImpressionItemHolder> holders;
    public final IImpressionRecorder recorder;
    public String key;
    public int listType;
    /**
     * Positions that entered on the latest scroll change, or position 0 after the first build;
     * kept until the next change so isImpressionItemVisible still reports them.
     */
    final List<Integer> scrollInIndexes;
    final List<Integer> scrollOutIndexes;
    public int firstVisiblePosition;
    public int lastVisiblePosition;

    /**
     * When false, getView and onMovedToScrapHeap do nothing, and isImpressionListVisible reports
     * the list as hidden.
     */
    boolean isActive;
    /**
     * Set after pauseAllImpression so a repeated onPause does not pause everything again; cleared
     * by onResume.
     */
    public boolean noResumedImpression;


    public ImpressionListAdapter(String key, int listType) {
        this(key, listType, null);
    }

    public ImpressionListAdapter(String key, int listType, String categoryName) {
        if (TLog.debug()) {
            TLog.d(TAG, "ImpressionListAdapter :" + key);
        }
        this.key = key;
        this.listType = listType;
        holders = new ArrayList<>();
        recorder = ImpressionHelper.getInstance().newImpressionRecorder(listType, key, categoryName);

        noResumedImpression = false;
        firstVisiblePosition = 0;
        lastVisiblePosition = 0;
        scrollInIndexes = new ArrayList<>();
        scrollOutIndexes = new ArrayList<>();
        isActive = true;
    }

    @Override
    public boolean isImpressionItemVisible(int position, ImpressionItemHolder itemHolder) {
        // Every item between first and last counts as visible, as do positions added by the
        // latest scroll change or first build.
        return (position >= firstVisiblePosition && position <= lastVisiblePosition)
                || scrollInIndexes.contains(position);
    }

    @Override
    public boolean isImpressionListVisible() {
        return isActive;
    }

    @Override
    public List<ImpressionItemHolder> getImpressionHolderList() {
        return holders;
    }

    @Override
    public IImpressionRecorder getImpressionRecorder() {
        return recorder;
    }

    /**
     * 根据size的长度创建ImpressionItemHoder
     *
     * @param size
     */
    public void build(int size, int source) {
        // Only grows the list: a size at or below the current count leaves the holders as they
        // are.
        if (size <= 0) return;
        int curSize = holders.size();
        if (curSize >= size) {
            return;
        }

        for (int i = curSize; i < size; i++) {
            ImpressionItemHolder holder = new ImpressionItemHolder();
            holder.initImpression(source, String.valueOf(i));
            holders.add(holder);
        }
        if (curSize == 0) {
            //首次创建时立即开始第一项的曝光
            scrollInIndexes.add(0);
            getView();
        }
    }


    /**
     * 根据首个可见位置更新scrollInIndexes和scrollOutIndexes，并恢复或暂停对应的曝光
     */
    public void onScrollChange(int firstVisibleItem) {
        // Two-position window [first, first + 1]. Example: first 3, last 4, new first 5 gives
        // newLast 6; in = [6], out = [3]; since 5 > 4 also in += 5, out += 4.
        if (firstVisibleItem < 0) {
            return;
        }
        // Skips a repeat of the current first position, except while first equals last; both start
        // at 0, so an initial call with 0 reaches the else branch and enters positions 0 and 1.
        if (firstVisibleItem == this.firstVisiblePosition && lastVisiblePosition != firstVisiblePosition) {
            return;
        }
        scrollInIndexes.clear();
        scrollOutIndexes.clear();
        int newLastVisiblePosition = firstVisibleItem + 1;

        // Scrolling back from first 5, last 6 to 4: in = [4], out = [6]; newLast 5 is not below 5,
        // so position 5 stays resumed.
        if (firstVisibleItem < firstVisiblePosition) {
            scrollInIndexes.add(firstVisibleItem);
            scrollOutIndexes.add(lastVisiblePosition);
            if (newLastVisiblePosition < firstVisiblePosition) {
                scrollInIndexes.add(newLastVisiblePosition);
                scrollOutIndexes.add(firstVisiblePosition);
            }
        } else if (firstVisibleItem > firstVisiblePosition) {
            scrollInIndexes.add(newLastVisiblePosition);
            scrollOutIndexes.add(firstVisiblePosition);
            if (firstVisibleItem > lastVisiblePosition) {
                scrollInIndexes.add(firstVisibleItem);
                scrollOutIndexes.add(lastVisiblePosition);
            }
        } else {
            scrollInIndexes.add(firstVisibleItem);
            scrollInIndexes.add(newLastVisiblePosition);
        }

        // Resumes entering holders before pausing leaving ones and updates the stored window only
        // afterwards, so visibility checks made during these recorder calls still see the old
        // window plus scrollInIndexes.
        getView();
        //暂停滑出项的曝光
        onMovedToScrapHeap();

        this.firstVisiblePosition = firstVisibleItem;
        this.lastVisiblePosition = newLastVisiblePosition;
    }


    private void getView() {
        if (!isActive) return;
        if (TLog.debug()) {
            TLog.d(TAG, "getView : " + scrollInIndexes.toString());
        }
        if (scrollInIndexes.isEmpty()) {
            return;
        }
        int position;
        ImpressionItemHolder holder;
        for (int i = 0; i < scrollInIndexes.size(); i++) {
            position = scrollInIndexes.get(i);
            // Positions past the holder count are skipped, as are holders already resumed, so a
            // second resume is never requested.
            if (position < 0 || position >= holders.size()) continue;
            holder = holders.get(position);
            if (holder != null && !holder.isImpressionResume()) {
                recorder.resumeImpression(holder);
            }
        }
    }

    private void onMovedToScrapHeap() {
        if (!isActive) return;
        if (TLog.debug()) {
            TLog.d(TAG, "onMovedToScrapHeap : " + scrollOutIndexes.toString());
        }
        if (scrollOutIndexes.isEmpty()) {
            return;
        }
        int position;
        ImpressionItemHolder holder;
        for (int i = 0; i < scrollOutIndexes.size(); i++) {
            position = scrollOutIndexes.get(i);
            if (position < 0 || position >= holders.size()) continue;
            holder = holders.get(position);
            if (holder != null && holder.isImpressionResume()) {
                recorder.pauseImpression(holder);
            }
        }

        // Cleared after pausing so the same positions are not paused again; scrollInIndexes is
        // left intact on purpose for visibility checks.
        scrollOutIndexes.clear();
    }


    @Override
    public void onResume() {
        if (TLog.debug()) {
            TLog.d(TAG, "onResume :" + key);
        }
        isActive = true;
        if (recorder != null) {
            recorder.resumeAllImpression(this);
            noResumedImpression = false;
        }
    }

    @Override
    public void onPause() {
        if (TLog.debug()) {
            TLog.d(TAG, "onPause :" + key);
        }
        isActive = false;
        // After one onPause has paused everything, later onPause calls only mark the list inactive
        // until onResume runs.
        if (noResumedImpression) {
            return;
        }
        if (recorder != null) {
            recorder.pauseAllImpression(this);
            noResumedImpression = true;
        }
    }

    @Override
    public void onStop() {
        isActive = false;
        scrollInIndexes.clear();
        scrollOutIndexes.clear();

        // With the holders gone, the next build starts from count 0 and again seeds position 0 to
        // resume at once.
        holders.clear();
    }


    @Override
    public void onDestroy() {
        isActive = false;
    }


}
