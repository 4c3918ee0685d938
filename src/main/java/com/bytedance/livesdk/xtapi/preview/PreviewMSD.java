/*
 * Process-wide singleton map from a previewer key, built by generatePreviewingHashKey, to the feed
 * position that key is previewing; get returns -1 for keys never stored.
 */
package com.bytedance.livesdk.xtapi.preview;

import android.support.v4.util.ArrayMap;

public class PreviewMSD {
    private ArrayMap<Integer, Integer> mMap = new ArrayMap<>();

    /**
     * Volatile so the double-checked locking in inst publishes a fully built instance to other
     * threads.
     */
    private volatile static PreviewMSD sInst;

    public static PreviewMSD inst() {
        if (sInst == null) {
            synchronized (PreviewMSD.class) {
                if (sInst == null) {
                    sInst = new PreviewMSD();
                }
            }
        }

        return sInst;
    }

    private PreviewMSD() {
    }


    public void put(Integer key, Integer value) {
        mMap.put(key, value);
    }

    public Integer get(Integer key) {
        if (!mMap.containsKey(key)) {
            return -1;
        }
        return mMap.get(key);
    }

}
