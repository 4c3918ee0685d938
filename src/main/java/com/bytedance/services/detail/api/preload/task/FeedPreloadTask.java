/*
 * Cell-reference preload task that also carries a monitor bean, built once per task.
 */
package com.bytedance.services.detail.api.preload.task;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.services.detail.api.preload.PreloadMonitorBean;

public class FeedPreloadTask extends CellRefPreloadTask {

    private PreloadMonitorBean mPreloadMonitorBean = new PreloadMonitorBean();

    public FeedPreloadTask(CellRef cellRef, PreloadCallBack preloadCallBack) {
        super(cellRef, preloadCallBack);
    }

    /**
     * Returns the same bean each time, so data written into it stays with this task.
     */
    public PreloadMonitorBean getPreloadMonitorBean() {
        return mPreloadMonitorBean;
    }

}
