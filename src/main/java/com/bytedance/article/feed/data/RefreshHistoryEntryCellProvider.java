/*
 * Supplies a feed cell type that carries no data: each parse and create method ignores its input
 * and returns a fresh RefreshHistoryEntryCell typed by cellType(). extractCell accepts any cell
 * without reading the JSON. The nested cell reports impression type 1, view type 85, an empty
 * impression id and null impression extras. The static factory gives the same kind of cell without
 * needing a provider instance.
 */
package com.bytedance.article.feed.data;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.provider.AbsCellProvider;
import com.bytedance.android.ttdocker.provider.ParseCellException;

import org.json.JSONObject;

public class RefreshHistoryEntryCellProvider extends AbsCellProvider<RefreshHistoryEntryCellProvider.RefreshHistoryEntryCell, Object> {

    /**
     * Uses the literal -11, the same value cellType() returns, so cells from here and from the
     * provider methods share one type.
     */
    public static RefreshHistoryEntryCell getRefreshHistoryEntryCell(){
        return new RefreshHistoryEntryCell(-11);
    }

    @Override
    public RefreshHistoryEntryCell parseCell(JSONObject jsonData, String categoryName, long listTime, Object extraParams) throws ParseCellException {
        return new RefreshHistoryEntryCell(cellType());
    }

    @Override
    @Nullable
    public RefreshHistoryEntryCell parseCell(@NonNull String categoryName, @NonNull Cursor cursor) throws ParseCellException {
        return new RefreshHistoryEntryCell(cellType());
    }

    @Override
    public RefreshHistoryEntryCell newCell(String categoryName, long listTime) {
        return new RefreshHistoryEntryCell(cellType());
    }

    @Override
    public RefreshHistoryEntryCell newCell(String categoryName, long listTime, Object extraParams) {
        return new RefreshHistoryEntryCell(cellType());
    }

    @Override
    public int cellType() {
        return -11;
    }

    @Override
    public boolean extractCell(RefreshHistoryEntryCell cellRef, JSONObject cellData, boolean fromJson) throws ParseCellException {
        return true;
    }

    public static class RefreshHistoryEntryCell extends CellRef{

        public RefreshHistoryEntryCell(int type) {
            super(type);
        }

        @Override
        public int getImpressionType() {
            return 1;
        }

        @Override
        public int viewType() {
            return 85;
        }

        @Override
        public String getImpressionId() {
            return "";
        }

        @Override
        public JSONObject getImpressionExtras() {
            return null;
        }
    }
}
