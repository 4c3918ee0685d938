/*
 * Exposes one static list of URL strings shared by all callers; the getter runs a one-time init
 * check that only sets a flag, then returns the same mutable list instance each time.
 */
package com.ss.android.detail.feature.detail2.article;

import java.util.ArrayList;
import java.util.List;

public class TemaiUtlListConfig {

    private static List<String> sTemaiUrlList = new ArrayList<>();
    private static boolean sHasInited = false;

    public static List<String> getTemaiUrlList() {
        initIfNeed();
        return sTemaiUrlList;
    }

    private static void initIfNeed() {
        if (sHasInited) {
            return;
        }
        sHasInited = true;
    }
}
