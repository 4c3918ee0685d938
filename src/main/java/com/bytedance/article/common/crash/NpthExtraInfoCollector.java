/*
 * Adds extra data and tags to crash reports through Npth. The setters keep the last activity, tab
 * and category in `sTags`, and `addExtraDataByFilter` stores data maps keyed by match strings.
 * `initNpthCrashCallback` registers a callback for all crash types. At crash time, that callback
 * builds one map from every entry whose key occurs in the crash file path (or from all entries
 * when the path is null), hands it to Npth as attach data, and passes `sTags` as tags.
 */
package com.bytedance.article.common.crash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.Npth;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class NpthExtraInfoCollector {

    private static final String TAG = "NpthExtraInfoCollector";

    private static final String TAG_LAST_ACTIVITY = "LastActivity";
    private static final String TAG_LAST_TAB = "LastTab";
    private static final String TAG_LAST_CATEGORY = "LastCategory";

    /**
     * Holds at most three entries, one per `TAG_LAST_*` key; each setter overwrites its earlier
     * value, and a null value is stored as given.
     */
    private static final Map<String,String> sTags = new HashMap<>();
    // key: 匹配字符串， value: 匹配之后需要attach的数据
    private static final Map<String,Map<String, String>> sAttachDataMatchMap = new HashMap<>();
    private static final Set<AttachUserData> sAttachUserDataSet = new LinkedHashSet<>();

    private NpthExtraInfoCollector(){

    }

    /**
     * Each call registers another callback, so calling it twice adds the data and tags twice per
     * crash.
     */
    public static void initNpthCrashCallback(){
        Npth.registerCrashCallback(new ICrashCallback() {
            @Override
            public void onCrash(@NonNull CrashType crashType, @Nullable final String filePath, @Nullable Thread crashThread) {
                // 添加attachUserData
                if(!sAttachDataMatchMap.isEmpty()) {
                    // When no filter data was added, no attach data is registered and only the
                    // tags are added.
                    final Map<String,String> map = new LinkedHashMap<>();
                    if(filePath != null) {
                        int matchIndex = 0;
                        for(String matchWord : sAttachDataMatchMap.keySet()){
                            if(filePath.contains(matchWord)){
                                // Records which keys matched. For example, if the path contains
                                // both `libA` and `libB`, the map gets `MatchWords_0` and
                                // `MatchWords_1` set to those words; the order follows `HashMap`
                                // iteration, so it is not defined.
                                map.put("MatchWords_" + matchIndex, matchWord);
                                map.putAll(sAttachDataMatchMap.get(matchWord));
                                matchIndex++;
                            }
                        }
                    }else{
                        Collection<Map<String,String>> attachDatas = sAttachDataMatchMap.values();
                        for(Map<String,String> attachData : attachDatas){
                            // Later maps overwrite earlier ones on shared keys.
                            map.putAll(attachData);
                        }
                    }

                    Npth.addAttachUserData(new AttachUserData() {
                        @Override
                        @Nullable
                        public Map<? extends String, ? extends String> getUserData(CrashType crashType) {
                            // Tags are merged when Npth asks for the data, so `sTags` entries
                            // overwrite match data with the same key.
                            map.putAll(sTags);
                            return map;
                        }
                    }, crashType);
                }
                // 添加TAG
                Npth.addTags(sTags);
            }

        },CrashType.ALL);
    }

    /**
     *
     * @param matchStr 匹配字符串
     * @param map 匹配之后需要attach的数据
     */
    public static void addExtraDataByFilter(String matchStr, Map<String,String> map){
        // Replaces any map stored earlier for the same match string; the caller's map is stored by
        // reference, not copied.
        sAttachDataMatchMap.put(matchStr, map);
    }

    public static void setCurrentActivity(String activityName) {
        sTags.put(TAG_LAST_ACTIVITY, activityName);
    }

    public static void setCurrentTab(String currentTab) {
        sTags.put(TAG_LAST_TAB, currentTab);
    }

    public static void setCurrentCategory(String currentCategory) {
        sTags.put(TAG_LAST_CATEGORY, currentCategory);
    }
}
