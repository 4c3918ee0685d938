/*
 * Groups the cells from one feed response with the full cell list and that response's context, so
 * the three can be passed on together; the constructor stores the given references as they are.
 */
package com.bytedance.article.feed.data;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext;

import java.util.List;

public class TempReceivedData {
    public List<CellRef> newData;
    public List<CellRef> allData;
    public FeedResponseContext responseContext;

    public TempReceivedData(List<CellRef> newData, List<CellRef> allData, FeedResponseContext responseContext) {
        this.newData = newData;
        this.allData = allData;
        this.responseContext = responseContext;
    }
}
