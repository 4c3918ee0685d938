/*
 * Tracks per-group reaction ("digg") state. A DiggInfoLiveData is shared per group id through a
 * map of weak references and holds one DiggInfo per entry of TYPES, each with a count and a
 * selected flag. The default type reads and writes the group's UGCInfoLiveData, while the other
 * types keep their own fields. buildDiggInfo copies an InfoHolder's values into the shared
 * instance, and selecting a type through it or through setDigg clears the other selected types. An
 * observer on UGCInfoLiveData applies the same rule when the default state changes there.
 */
package com.bytedance.ugc.ugcbase;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.bytedance.ugc.glue.UGCTools;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class DiggInfoLiveData extends SimpleUGCLiveData {

    public static final String TYPE_DEFAULT = "0";
    public static final String TYPE_NONE = "-1";
    public static final String TYPE_HAPPY = "1";
    public static final String TYPE_AMAZE = "2";
    public static final String TYPE_SAD = "3";
    public static final String TYPE_ANGER = "4";

    /**
     * TYPE_NONE has no slot here; type2Index sends it, like null or any unknown string, to the
     * default slot.
     */
    public static final String[] TYPES = {
            TYPE_DEFAULT, TYPE_HAPPY, TYPE_AMAZE, TYPE_SAD, TYPE_ANGER
    };

    public static final int SKIP_ALL = -1;

    /**
     * Weak values let an unused instance be collected; the next lookup for that group then builds
     * a new one and overwrites the stale entry.
     */
    private static final LongSparseArray<WeakReference<DiggInfoLiveData>> map = new LongSparseArray<>();

    private final UGCInfoLiveDataObserver observer = new UGCInfoLiveDataObserver();
    private final UGCInfoLiveData liveData;

    private final DiggInfo[] diggInfos = new DiggInfo[TYPES.length];

    /**
     * Types that are missing or not objects are left out. No UGCInfoLiveData is passed, so even
     * the default entry keeps its own user_digg and digg_count values.
     */
    public static HashMap<String, DiggInfo> parseDiggInfos(long groupId, @Nullable JSONObject data) {
        HashMap<String, DiggInfo> result = new HashMap<>();
        if (data != null) {
            for (String type : TYPES) {
                try {
                    JSONObject o = data.optJSONObject(type);
                    if (o != null) {
                        result.put(type, new DiggInfo(groupId, type, o, null));
                    }
                } catch (Throwable ignored) { }
            }
        }
        return result;
    }

    @NonNull
    public static DiggInfoLiveData get(long groupId) {
        return buildDiggInfo(groupId, null);
    }

    @NonNull
    public static DiggInfoLiveData buildDiggInfo(@NotNull InfoHolder infoHolder, int... flags) {
        return buildDiggInfo(0, infoHolder, flags);
    }

    @NonNull
    private static synchronized DiggInfoLiveData buildDiggInfo(long groupId, @Nullable InfoHolder infoHolder, int... flags) {
        if (groupId == 0 && infoHolder != null) {
            groupId = infoHolder.getGroupId();
        }
        WeakReference<DiggInfoLiveData> dataRef = map.get(groupId);
        DiggInfoLiveData liveData = null;
        if (dataRef != null) {
            liveData = dataRef.get();
        }
        if (liveData == null) {
            liveData = new DiggInfoLiveData(groupId);
            map.put(groupId, new WeakReference<>(liveData));
        }
        if (infoHolder != null) {
            // Copying runs only if no flag is nonzero: null, empty or all-zero flags copy, while
            // any other value, SKIP_ALL included, skips the step.
            boolean clearSelected = true;
            if (flags != null) {
                for (int i : flags) {
                    if (i != 0) {
                        clearSelected = false;
                        break;
                    }
                }
            }
            DiggInfo selected = null;
            if (clearSelected) {
                for (String type : TYPES) {
                    DiggInfo info = infoHolder.getDiggInfo(type);
                    if (info != null) {
                        if (info.isDigg()) {
                            // Read before setDiggInfo below updates it, so a type already selected
                            // here outranks the first type the holder marks. If the holder marks
                            // HAPPY and SAD and SAD was already selected, SAD is kept and HAPPY is
                            // cleared.
                            DiggInfo diggInfo = liveData.getDiggInfo(type);
                            if (selected == null || diggInfo.isDigg()) {
                                selected = diggInfo;
                            }
                        }
                        liveData.setDiggInfo(type, info.getDiggNum(), info.isDigg());
                    }
                }
                if (selected != null) {
                    // Clears each other selected type, lowering its count by one through setDigg.
                    liveData.ensureSelection(selected);
                }
            }
        }
        return liveData;
    }

    public interface InfoHolder {
        long getGroupId();
        @Nullable DiggInfo getDiggInfo(@Nullable String type);
        @NonNull DiggInfoLiveData buildDiggInfo(int ...flags);
    }

    /**
     * Null or unknown types give 0, so getDiggInfo never returns null.
     */
    private int type2Index(@Nullable String type) {
        for (int i = TYPES.length - 1; i >= 0; i--) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    private DiggInfoLiveData(long groupId) {
        liveData = UGCInfoLiveData.get(groupId);
        for (int i = 0; i < TYPES.length; i++) {
            diggInfos[i] = new DiggInfo(groupId, TYPES[i], null, liveData);
        }
        // Registered after the entries exist, since doChanged reads the default entry.
        observer.register(liveData);
    }

    private class UGCInfoLiveDataObserver extends SimpleUGCLiveDataObserver<UGCInfoLiveData> {

        @Override
        public void doChanged(@NonNull UGCInfoLiveData data) {
            // A default selected elsewhere clears the other types here, and then this instance's
            // own time stamp is updated.
            ensureSelection(getDiggInfo(TYPE_DEFAULT));
            DiggInfoLiveData.this.updateTimeStamp();
        }
    }

    private void ensureSelection(@NonNull DiggInfo target) {
        // Clearing calls setDigg with false, whose own ensureSelection call sees an unselected
        // entry and stops.
        if (target.isDigg()) {
            for (DiggInfo diggInfo : diggInfos) {
                if (diggInfo != target && diggInfo.isDigg()) {
                    setDigg(diggInfo.getType(), false);
                }
            }
        }
    }

    public void setDigg(@Nullable String type, boolean digg) {
        DiggInfo info = getDiggInfo(type);
        if (info.isDigg() == digg) {
            return;
        }
        int num = info.getDiggNum();
        if (digg) {
            num++;
        } else {
            num--;
        }
        // The count moves by one with the state; removing a selection at 0 gives -1, which
        // setDiggInfo raises to 0.
        setDiggInfo(type, num, digg);
        ensureSelection(info);
    }

    public void setDiggNum(@Nullable String type, int num) {
        DiggInfo info = getDiggInfo(type);
        if (info.getDiggNum() == num) {
            return;
        }
        setDiggInfo(type, num, info.isDigg());
    }

    public void setDiggInfo(@Nullable String type, int num, boolean digg) {
        // Clamped before comparing, so -3 on an unselected entry at 0 changes nothing.
        if (num < 0) {
            num = 0;
        }
        DiggInfo info = getDiggInfo(type);
        if (info.isDigg() == digg && info.getDiggNum() == num) {
            return;
        }
        info.setDiggInfo(num, digg);
        updateTimeStamp();
    }

    public long getGroupId() {
        return liveData.getGroupId();
    }

    @NonNull
    public DiggInfo getDiggInfo(String type) {
        return diggInfos[type2Index(type)];
    }

    public static class DiggInfo {
        private final long groupId;
        private final String type;
        private final UGCInfoLiveData liveData;

        private boolean digg;
        private int diggNum;

        /**
         * Without data an entry starts unselected at 0; entries from parseDiggInfos get a null
         * liveData.
         */
        private DiggInfo(long groupId, @NonNull String type, JSONObject data, UGCInfoLiveData liveData) {
            if (data != null) {
                digg = UGCTools.parseBoolean(data.optString("user_digg"));
                diggNum = UGCTools.parseInt(data.optString("digg_count"));
            }
            this.groupId = groupId;
            this.type = type;
            this.liveData = liveData;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getType() {
            return type;
        }

        public boolean isDigg() {
            // Only the default type with a linked UGCInfoLiveData reads from it; getDiggNum and
            // setDiggInfo follow the same rule.
            if (TYPE_DEFAULT.equals(type) && liveData != null) {
                return liveData.isDigg();
            }
            return digg;
        }

        public int getDiggNum() {
            if (TYPE_DEFAULT.equals(type) && liveData != null) {
                return liveData.getDiggNum();
            }
            return diggNum;
        }

        private void setDiggInfo(int num, boolean digg) {
            if (TYPE_DEFAULT.equals(type) && liveData != null) {
                liveData.setDiggInfo(num, digg);
            } else {
                this.diggNum = num;
                this.digg = digg;
            }
        }
    }
}
