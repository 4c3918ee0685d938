/*
 * Adapts a CellRef to the payload contract by taking the item key from its article.
 */
package com.bytedance.services.detail.api.preload.task;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;

public class CellRefPreloadable implements IPreloadable {

    private final CellRef mCellRef;

    public CellRefPreloadable(CellRef cellRef) {
        mCellRef = cellRef;
    }

    public Article getArticle() {
        return mCellRef != null ? mCellRef.article : null;
    }

    public CellRef getCellRef() {
        return mCellRef;
    }

    @Override
    public String getItemKey() {
        // Returns null if either the cell or its article is null, which makes the task's getKey
        // null too.
        return mCellRef != null && mCellRef.article != null ? mCellRef.article.getItemKey() : null;
    }
}
