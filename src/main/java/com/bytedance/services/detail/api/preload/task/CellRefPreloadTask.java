/*
 * Preload task whose payload is a feed cell reference, with an isFull flag that starts false.
 */
package com.bytedance.services.detail.api.preload.task;

import com.bytedance.android.ttdocker.cellref.CellRef;

public class CellRefPreloadTask extends AbsPreloadTask<CellRefPreloadable> {
    public boolean isFull;

    public CellRefPreloadTask(CellRef cellRef, PreloadCallBack preloadCallBack) {
        // The CellRef is wrapped in a new payload, which supplies the key through its article.
        super(new CellRefPreloadable(cellRef), preloadCallBack);
        this.isFull = false;
    }

    public CellRef getCellRef() {
        return preloadable != null ? preloadable.getCellRef() : null;
    }

}
