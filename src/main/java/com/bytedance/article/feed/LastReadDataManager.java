/*
 * Keeps per-channel last-read records (read time, behot time, cursor, clickable) in a map. The map
 * is loaded from one JSON array string in SharedPreferences when the manager is built, and is
 * rewritten in full on each set or clear. handleListData reads the category's record and places a
 * last-read marker in a feed list. It drops markers inserted earlier and reuses a server-sent
 * marker if present. Otherwise it inserts one where the record falls between two cells, or a
 * too-early marker at the first cell over a day old. It then hides dividers around the marker and
 * returns the index below it.
 */
package com.bytedance.article.feed;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.CellConstants;
import com.bytedance.article.common.model.feed.OtherCell;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.data.FeedListUtil;
import com.bytedance.article.feed.depend.TTFeedDepend;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager;
import com.bytedance.settings.util.SettingsHelper;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上次阅读记录管理，按频道缓存上次阅读的位置并持久化到 SharedPreferences。
 */
public class LastReadDataManager {
    /**
     * On a non-forced refresh a matched position is accepted only at index 5 or later, so no
     * marker is inserted among the first five cells.
     */
    private static final int LAST_READ_MIN_COUNT = 5;
    // 非强制刷新时，插入“过早”提示所需的最小位置
    private static final int LAST_READ_TOO_EARLY_MIN_COUNT = 60;
    private static final String TAG = "LastReadDataManager";
    private static final String SP_KEY_LAST_READ = "sp_key_last_read";
    public static final int TOO_EARLY_MIN_HOUR = 24;
    /**
     * Mirrors the last blue-bar index computed by handleListData; the early -1 returns leave the
     * previous value in place.
     */
    public static int mBlueBarPosition = -1;

    /**
     * @param force  是否是强制刷新
     * @param insert 是否需要与中间的某一处插入 "上次"
     */
    public static int handleListData(List<CellRef> cellRefList, int position, String category, boolean force, boolean insert) {
        // Returns the index of the first cell below the marker, or -1 when no marker is placed; a
        // null list returns before any state changes.
        if (cellRefList == null) {
            return -1;
        }

        // index is decremented on each removal so that lastReadIndex matches positions in the
        // shrunk list. For [A, old local marker, server marker S], removing the local marker
        // leaves S at index 1, which is the value recorded.
        int index = -1;//cellref 所处的index
        int lastReadIndex = -1; //上次阅读 所处的index
        Iterator<CellRef> it = cellRefList.iterator();
        while (it.hasNext()) {
            index++;
            CellRef cellRef = it.next();
            // Divider flags are reset on every cell before the marker's neighbours are recomputed;
            // panels keep a hidden bottom divider only when position is not -1.
            cellRef.hideBottomDivider = cellRef.getCellType() == CellConstants.TYPE_PANEL && position != -1;
            cellRef.hideTopDivider = false;
            // Locally inserted markers from an earlier pass are removed through the iterator.
            // Server-sent markers stay, and if there are several, the last one's index wins.
            if (cellRef.getCellType() == CellConstants.TYPE_LAST_READ_NOTIFY_VIEW) {
                it.remove();
                index--;
            } else if (cellRef.getCellType() == CellConstants.TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER) {
                lastReadIndex = index;
            }
        }

        int blueBarIndex = -1;//蓝条所在的index
        int maxRead = -1;//上次阅读之前一个cell的index
        LastReadData lastReadData = getInstance().getLastReadCell(category);
        long currentTimeStamp = System.currentTimeMillis();
        //以下的各个情况根据上次阅读的情况进行显隐的设置
        if (lastReadIndex >= 0 && lastReadIndex < cellRefList.size()) {
            CellRef temp = cellRefList.get(lastReadIndex);
            // A server marker that isn't an OtherCell is not reused: lastReadIndex falls back to
            // -1 and the local insertion path runs.
            if (temp instanceof OtherCell
                    && temp.getCellType() == CellConstants.TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER) {
                OtherCell otherCell = (OtherCell) temp;
                otherCell.isRevertStyle = false;

                // behotTime is in seconds, so 1,000 s becomes 1,000,000 ms before the comparison
                // with one day (86,400,000 ms). An older marker is styled as too early, with
                // lastReadTime -1.
                long behotTime = temp.getBehotTime() * 1000;
                if (currentTimeStamp - behotTime > DateUtils.DAY_IN_MILLIS) {
                    otherCell.isLastReadTooEarly = true;
                    otherCell.lastReadTime = -1;
                } else {
                    otherCell.isLastReadTooEarly = false;
                    // Without a stored record, the current time is shown as the read time.
                    if (lastReadData == null) {
                        otherCell.lastReadTime = currentTimeStamp;
                    } else {
                        otherCell.lastReadTime = lastReadData.time;
                    }
                    otherCell.clickable = true;
                }

                maxRead = lastReadIndex - 1;
                blueBarIndex = lastReadIndex + 1;
            } else {
                lastReadIndex = -1;
            }
        }

        // Local insertion needs a stored record, insert set to true, and no false entry for the
        // category in the channel config; a category absent from the config is allowed.
        if (lastReadIndex < 0) {
            if (lastReadData == null) {
                // 之前没有
                return -1;
            } else if (!insert) {
                // 并不支持增加 上次
                return -1;
            } else if (TTFeedSettingsManager.getInstance().getChannelLastReadConf().containsKey(category)
                    && TTFeedSettingsManager.getInstance().getChannelLastReadConf().get(category) == false) {
                return -1;
            }
            OtherCell lastReadClickCell;

            // i is advanced by hand and every insertion is followed by break, so adding to the
            // list never disturbs the loop.
            for (int i = 0; i < cellRefList.size() - 1; ) {
                CellRef cellRef = cellRefList.get(i);
                CellRef cellRefNext = (i + 1) >= cellRefList.size() ? null : cellRefList.get(i + 1);
                // When the next cell is a questionnaire, i steps past it while cellRef stays the
                // earlier cell. The comparison then uses the cell after the questionnaire, and a
                // match is inserted below the questionnaire.
                if (FeedListUtil.isQuestionnaire(cellRefNext)) {
                    i++;
                    cellRefNext = (i + 1) >= cellRefList.size() ? null : cellRefList.get(i + 1);
                }

                long cellRefTime = cellRef.getBehotTime() * 1000;
                // The first cell older than a day ends the search. On a non-forced refresh before
                // index 60, no marker is added. Otherwise a too-early marker goes above that cell;
                // for example, i = 70 gives maxRead 69 and blueBarIndex 71.
                if (currentTimeStamp - cellRefTime > DateUtils.DAY_IN_MILLIS) {
                    if (!force && i < LAST_READ_TOO_EARLY_MIN_COUNT) {
                        break;
                    }
                    lastReadClickCell = new OtherCell(CellConstants.TYPE_LAST_READ_NOTIFY_VIEW,
                            "question_and_answer".equals(category) ? 3 : 2,
                            false);
                    lastReadClickCell.setBehotTime(cellRef.getBehotTime());
                    lastReadClickCell.isLastReadTooEarly = true;
                    lastReadClickCell.lastReadTime = -1;
                    cellRefList.add(i, lastReadClickCell);

                    maxRead = i - 1;
                    blueBarIndex = i + 1;
                    break;
                }

                // Positions are compared by cursor plus behotTime in ms. The record fits where
                // cellRef's key is at least the record's key and the next cell's key is at most
                // it. With cursors 0, a record at 1,000 s fits between cells at 1,005 s and 995 s.
                long readCursor = lastReadData.cursor;
                long currentCursor = cellRef.getCursor();
                long currentNextCursor = cellRefNext == null ? 0 : cellRefNext.getCursor();

                if (readCursor == 0) {
                    // 没有游标时只比较 behotTime
                    currentCursor = 0;
                    currentNextCursor = 0;
                }
                // A record with time 0 never matches; a null next cell lets the match rest on the
                // upper bound alone.
                if (lastReadData.time > 0 &&
                        (
                                (readCursor + (lastReadData.behotTime * 1000L)) <=
                                        (currentCursor + (cellRef.getBehotTime() * 1000L))
                        ) &&
                        (
                                cellRefNext == null ||
                                        (readCursor + (lastReadData.behotTime * 1000L)) >=
                                                (currentNextCursor + (cellRefNext.getBehotTime() * 1000L))
                        )
                        && (force || i >= LAST_READ_MIN_COUNT)) {
                    lastReadClickCell = new OtherCell(CellConstants.TYPE_LAST_READ_NOTIFY_VIEW,
                            "question_and_answer".equals(category) ? 3 : 2,
                            false);
                    lastReadClickCell.setBehotTime(lastReadData.behotTime);
                    lastReadClickCell.isLastReadTooEarly = false;
                    lastReadClickCell.lastReadTime = lastReadData.time;
                    lastReadClickCell.clickable = lastReadData.clickable;
                    lastReadClickCell.setCursor(lastReadData.cursor);
                    // The marker goes right after cellRef, which pushes the old next cell to i +
                    // 2, the blue-bar position.
                    cellRefList.add(i + 1, lastReadClickCell);

                    maxRead = i;
                    blueBarIndex = i + 2;
                    break;
                }

                i++;
            }
        }

        // The cell above the marker loses its bottom divider and padding when it is one of these
        // card-like or special types, or when the TTFeedDepend service reports the tab video
        // style.
        if (maxRead >= 0 && maxRead < cellRefList.size()) {
            CellRef maxCellRef = cellRefList.get(maxRead);
            TTFeedDepend feedDepend = ServiceManager.getService(TTFeedDepend.class);
            if (maxCellRef.getCellType() == CellConstants.TYPE_CARD
                    || feedDepend != null && feedDepend.isCellTabVideoStyle(maxCellRef)
                    || maxCellRef.getCellType() == CellConstants.TYPE_WENDA
                    || maxCellRef.getCellType() == CellConstants.TYPE_WENDA_INVITE
                    || maxCellRef.getCellType() == CellConstants.TYPE_WENDA_WIDGET
                    || maxCellRef.getCellType() == CellConstants.TYPE_ADD_CHANNEL
                    || maxCellRef.getCellType() == CellConstants.TYPE_NOVEL
                    || maxCellRef.getCellType() == CellConstants.TYPE_NOVEL_RECOMMEND
                    || maxCellRef.getCellType() == CellConstants.TYPE_TIKTOK_STORY
                    || maxCellRef.getCellType() == CellConstants.TYPE_LIVE
                    || maxCellRef.showCardStyle()
            ) {
                maxCellRef.hideBottomDivider = true;
                maxCellRef.hideBottomPadding = true;
            }
        }

        if (blueBarIndex >= 0 && blueBarIndex < cellRefList.size()) {
            //下边是上次阅读之后的第一个cell， 隐藏相关的头部间距和分割线
            cellRefList.get(blueBarIndex).hideTopDivider = true;
            cellRefList.get(blueBarIndex).hideTopPadding = true;
        }
        // Reached only after the early exits are passed, so mBlueBarPosition can still hold -1
        // from a pass that found no match.
        mBlueBarPosition = blueBarIndex;
        return blueBarIndex;
    }

    /**
     * Writes every record that toJson accepts into one JSON array. Entries nulled by
     * clearLastReadCell or with time <= 0 are skipped, and an empty map gives an empty string.
     */
    private static String serilizeAll(HashMap<String, LastReadData> mLastestReadCells) {
        if (mLastestReadCells == null || mLastestReadCells.size() == 0) {
            return "";
        }
        JSONArray jAll = new JSONArray();
        Collection<LastReadData> values = mLastestReadCells.values();
        Iterator<LastReadData> it = values.iterator();
        while (it.hasNext()) {
            LastReadData lrd = it.next();
            JSONObject jo = LastReadData.toJson(lrd);
            if (jo != null)
                jAll.put(jo);
        }
        String s = jAll.toString();
        TLog.d(TAG, "serilizeAll:" + s);
        return s;
    }

    /**
     * The map is cleared first, so an empty string leaves no records. A malformed element throws
     * out of the loop, but the elements parsed before it are already stored.
     */
    private void parseAll(String raw) {
        TLog.d(TAG, "parseAll:" + raw);
        mLastestReadCells.clear();
        if (StringUtils.isEmpty(raw)) {
            return;
        }

        try {
            JSONArray ja = new JSONArray(raw);
            int size = ja.length();
            if (size == 0)
                return;
            for (int i = 0; i < size; i++) {
                JSONObject jo = ja.getJSONObject(i);
                LastReadData lrd = LastReadData.parse(jo);
                if (lrd != null)
                    mLastestReadCells.put(lrd.category, lrd);
            }
            TLog.d(TAG, "解析成功,有 " + mLastestReadCells.size() + " 个元素");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final HashMap<String, LastReadData> mLastestReadCells = new HashMap<>();
    /**
     * Held weakly, so once no caller keeps the manager it can be collected, and the next
     * getInstance rebuilds it from SharedPreferences.
     */
    private static WeakReference<LastReadDataManager> mInstance;
    private SharedPreferences mSp;

    private LastReadDataManager(SharedPreferences sp) {
        mSp = sp;
        init();
    }

    /**
     * The fast path returns a live instance without locking; inside the lock the reference is read
     * again before a new manager is created. defaultSp is used only when a new manager is built.
     */
    public static LastReadDataManager getInstance(SharedPreferences defaultSp) {
        LastReadDataManager manager = null;
        if (mInstance != null) {
            manager = mInstance.get();
            if (manager != null)
                return manager;
        }

        synchronized (LastReadDataManager.class) {
            if (mInstance != null) {
                manager = mInstance.get();
            }
            if (manager == null) {
                manager = new LastReadDataManager(defaultSp);
                mInstance = new WeakReference<LastReadDataManager>(manager);
            }
        }
        return manager;
    }

    public static LastReadDataManager getInstance() {
        return getInstance(SettingsHelper.getAppSettingSp());
    }

    private void init() {
        String raw = mSp.getString(SP_KEY_LAST_READ, "");
        parseAll(raw);
    }

    /**
     * Returns null for an empty category, an unknown one, or one cleared by clearLastReadCell.
     */
    public LastReadData getLastReadCell(String category) {
        if (StringUtils.isEmpty(category)) {
            return null;
        }

        return mLastestReadCells.get(category);
    }

    /**
     * A negative time is rejected, but 0 is kept in memory; serilizeAll drops such a record, so it
     * is lost on the next load. Each call rewrites the whole stored array.
     */
    public void setLastReadCell(String category, long lastestReadTime, boolean clickable, long hotTime, long nextHotTime, long cursor) {
        if (StringUtils.isEmpty(category) || lastestReadTime < 0) {
            return;
        }
        TLog.d(TAG, "setLastestReadCell;category:" + category + ";readTime:" + lastestReadTime);
        LastReadData data = new LastReadData();
        data.time = lastestReadTime;
        data.category = category;
        data.clickable = clickable;
        data.behotTime = hotTime;
        data.nextBehotTime = nextHotTime;
        data.cursor = cursor;
        mLastestReadCells.put(category, data);

        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(SP_KEY_LAST_READ, serilizeAll(mLastestReadCells));
        SharedPrefsEditorCompat.apply(editor);
    }

    public void clearLastReadCell(String category) {
        if (StringUtils.isEmpty(category)) {
            return;
        }
        TLog.d(TAG, "clearLastReadCell:" + category);
        // The key is set to null rather than removed, and only if it exists; the store is
        // rewritten either way.
        if (mLastestReadCells.containsKey(category))
            mLastestReadCells.put(category, null);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(SP_KEY_LAST_READ, serilizeAll(mLastestReadCells));
        SharedPrefsEditorCompat.apply(editor);
    }


    /**
     * One channel's record. behotTime is in seconds (handleListData multiplies it by 1000), time
     * stands in for System.currentTimeMillis() as the read time, and a cursor of 0 means behotTime
     * alone orders the cells.
     */
    public static class LastReadData {
        final private static String KEY_BEHOT_TIME = "behot_time";
        // 记录此categoryId
        final private static String KEY_CATEGORY_NAME = "categoryId";
        final private static String KEY_TIME = "time";

        final private static String KEY_CLICKABLE = "clickable";

        final private static String KEY_NEXT_BEHOT_TIME = "next_behot_time";

        final private static String KEY_CURSOR = "cursor";

        public long behotTime;
        public long time;
        private String category;
        public boolean clickable;

        public long nextBehotTime;
        public long cursor;

        /**
         * The opt getters turn missing keys into 0, an empty string or false. A record without
         * behot_time, time or categoryId is therefore dropped, while nextBehotTime and cursor may
         * stay 0.
         */
        private static LastReadData parse(JSONObject jo) {
            if (jo == null)
                return null;
            long time = jo.optLong(KEY_TIME);
            long hotTime = jo.optLong(KEY_BEHOT_TIME);
            long nexthotTime = jo.optLong(KEY_NEXT_BEHOT_TIME);
            String category = jo.optString(KEY_CATEGORY_NAME);
            boolean clickable = jo.optBoolean(KEY_CLICKABLE);
            long cursor = jo.optLong(KEY_CURSOR);

            if (hotTime <= 0 || time <= 0 || StringUtils.isEmpty(category))
                return null;
            LastReadData data = new LastReadData();
            data.time = time;
            data.behotTime = hotTime;
            data.category = category;
            data.clickable = clickable;
            data.nextBehotTime = nexthotTime;
            data.cursor = cursor;
            return data;
        }

        /**
         * behotTime isn't checked here, so a record with behotTime 0 is written but rejected by
         * parse on the next load.
         */
        private static JSONObject toJson(LastReadData o) {
            if (o == null || o.time <= 0 || StringUtils.isEmpty(o.category))
                return null;
            JSONObject json = new JSONObject();
            try {
                json.put(KEY_TIME, o.time);
                json.put(KEY_BEHOT_TIME, o.behotTime);
                json.put(KEY_NEXT_BEHOT_TIME, o.nextBehotTime);
                json.put(KEY_CATEGORY_NAME, o.category);
                json.put(KEY_CLICKABLE, o.clickable);
                json.put(KEY_NEXT_BEHOT_TIME, o.nextBehotTime);
                json.put(KEY_CURSOR, o.cursor);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            return json;
        }
    }
}
