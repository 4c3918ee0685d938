/*
 * Keeps a process-wide cache of view heights keyed by a type string, persisted to the private
 * preferences file docker_view_heigth. read loads saved entries, put records new heights, and save
 * writes the whole cache back only when put changed it. getViewHeight returns a cached height, or
 * 0 when none is known. A cold-start flag is kept alongside for callers to set and query.
 */
package com.ss.android.article.base.feature.feed.docker;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class DockerHeightHelper {

    private static final DockerHeightHelper ourInstance = new DockerHeightHelper();

    /**
     * Capacity counts entries: an eleventh key evicts the least recently used one, and get calls
     * count as use.
     */
    private LruCache<String, Integer> map = new LruCache<String, Integer>(10);

    private boolean isColdStart = false;

    private boolean isPut = false;

    public static DockerHeightHelper inst() {
        return ourInstance;
    }

    private DockerHeightHelper() {
    }

    public void put(String key, int value) {
        // Only the first non-zero height per key sticks. For example, put("a", 120) then put("a",
        // 90) leaves 120. Empty keys and zero heights are dropped.
        if(!TextUtils.isEmpty(key) && value != 0 && (map.get(key) == null || map.get(key) == 0)) {
            isPut = true;
            map.put(key, value);
        }
    }

    public void save(Context context) {
        if (context != null && isPut) {
            // Reset before writing, so a second save with no new put writes nothing.
            isPut = false;
            SharedPreferences.Editor editor = context.getSharedPreferences("docker_view_heigth", Context.MODE_PRIVATE).edit();
            Map<String, Integer> cacheMap = map.snapshot();
            if(cacheMap != null) {
                Iterator<String> keys = cacheMap.keySet().iterator();
                // Clearing first makes the file mirror the cache, so keys evicted from memory also
                // leave storage.
                editor.clear();
                while (keys.hasNext()) {
                    String key = keys.next();
                    editor.putInt(key, cacheMap.get(key));
                }
                editor.apply();
            }
        }
    }

    public void read(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("docker_view_heigth", Context.MODE_PRIVATE);
        Map<String, ?> cacheMap = preferences.getAll();
        if (cacheMap != null) {
            Iterator<String> keys = cacheMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Writes straight into the LruCache, overwriting current entries without setting
                // isPut; a missing int reads as 0.
                map.put(key, preferences.getInt(key, 0));
            }
        }
    }

    public void setColdStart(boolean value) {
        isColdStart = value;
    }

    public boolean isColdStart() {
        return isColdStart;
    }

    public int getViewHeight(String type) {
        Integer viewHeight = map.get(type);
        if(viewHeight != null) {
            return viewHeight;
        } else {
            // 0 stands for an unknown height, the same value put refuses to store.
            return 0;
        }
    }
}
