/*
 * Holds the numeric feed cell types for live and long-video cells and hooks a subset of them into
 * the shared persistent-type registry. One static array drives both the reported types and the
 * membership check. registerPersistentType hands the registry a factory that returns that single
 * object.
 */
package com.ss.android.xigualive.api;

import com.bytedance.article.common.model.feed.OtherPersistentType;
import com.bytedance.article.common.model.feed.OtherPersistentTypeManagerKt;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class XiguaCellConstants {

    public static final int TYPE_XIGULIVE_LIVE_NEW = 314;
    public static final int TYPE_XIGUA_LONG_VIDEO = 310;  //西瓜长视频
    public static final int TYPE_XIGULIVE_VIDEO_LIVE = 311;  //西瓜视频直播
    public static final int TYPE_XIGUALIVE_VERTICAL_CARD = 317;  //西瓜视频直播
    public static final int TYPE_XIGUALIVE_PLAYBACK = 318;  //西瓜视频直回看
    public static final int TYPE_XIGUALIVE_STICK = 319;  //西瓜视频直置顶
    public static final int TYPE_XIGUALIVE_STORY = 334;
    public static final int TYPE_XIGUALIVE_TIKTOK_LIVE = 316;  //西瓜视频直播

    public static final int CELL_LAYOUT_STYLE_304 = 304;
    public static final int CELL_LAYOUT_STYLE_305 = 305;
    public static final int CELL_LAYOUT_STYLE_306 = 306;
    public static final int CELL_LAYOUT_STYLE_307 = 307;
    public static final int CELL_LAYOUT_STYLE_308 = 308;
    public static final int CELL_LAYOUT_STYLE_309 = 309;
    public static final int CELL_LAYOUT_STYLE_310 = 310;
    public static final int CELL_LAYOUT_STYLE_311 = 311;
    public static final int CELL_LAYOUT_STYLE_312 = 312;
    public static final int CELL_LAYOUT_STYLE_313 = 313;



    /**
     * Returned as-is by getPersistentType and scanned by dealWithCellType, so editing it changes
     * both; 316 is left out, so dealWithCellType(316) is false.
     */
    public static int [] xiguaCellPersistent = {TYPE_XIGULIVE_VIDEO_LIVE, TYPE_XIGULIVE_LIVE_NEW, TYPE_XIGUALIVE_VERTICAL_CARD, TYPE_XIGUALIVE_PLAYBACK,
            TYPE_XIGUALIVE_STICK, TYPE_XIGUALIVE_STORY, TYPE_XIGUA_LONG_VIDEO};

    private static OtherPersistentType persistentType =  new OtherPersistentType() {

        @NotNull
        @Override
        public int[] getPersistentType() {
            return xiguaCellPersistent;
        }

        @Override
        public boolean dealWithCellType(int cellType) {
            // Linear scan: cellType 318 matches at index 3 and returns true, while 999 matches
            // nothing and returns false.
            for(int i = 0; i < xiguaCellPersistent.length; i++) {
                if(cellType==xiguaCellPersistent[i]) {
                    return true;
                }
            }
            return false;
        }
    };

    public static void registerPersistentType() {
        OtherPersistentTypeManagerKt.registerOtherPersistentType(new Function0<OtherPersistentType>() {

            // Each invocation of the factory returns the same persistentType instance rather than
            // a new one.
            @Override
            public OtherPersistentType invoke() {
                return persistentType;
            }
        });
    }
}
