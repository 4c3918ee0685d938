/*
 * Event carrying a tip id and a show flag, beside static layout and validity state shared by all
 * instances; reset puts that state back to its start values, with index returning to -1 rather
 * than 0.
 */
package com.ss.android.module;

public class TipsStateChangeEvent {
    public final boolean isShow;
    public final String tipsId;
    public static int xMidPoint;
    public static int topMagin;
    public static int index  = -1;
    public static boolean isDataValid;
    public static boolean isViewValid;

    public static boolean isLocalKolEntranceShow;

    public static boolean needWaitWebcell;
    public TipsStateChangeEvent(String tipsId, boolean isShow) {
        this.tipsId = tipsId;
        this.isShow = isShow;
    }

    public TipsStateChangeEvent(String tipsId) {
        this(tipsId, true);
    }

    public static void reset(){
        topMagin = 0;
        xMidPoint = 0;
        index  = -1;
        isDataValid = false;
        isViewValid = false;
        isLocalKolEntranceShow = false;
        needWaitWebcell = false;
    }
}
