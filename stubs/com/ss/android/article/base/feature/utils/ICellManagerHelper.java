// Stand-in for the feed service that CellManager reports a cell type to when no provider parses it.
package com.ss.android.article.base.feature.utils;

public interface ICellManagerHelper {

    void reportUnknownCellType(int cellType, Object extra, boolean fromDb);
}
