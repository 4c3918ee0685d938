package com.bytedance.android.ttdocker.provider;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.android.ttdocker.cellref.CellRef;

import org.json.JSONObject;

/**
 * Cell 的解析提供器，负责 Cell 的解析与创建。
 * <p>
 * {@link #parseCell} 相关的接口用于解析 Cell，
 * {@link #cellType()} 返回当前 Provider 解析的 CellType，
 * {@link #newCell} 相关的接口用于创建 Cell，
 * {@link #extractCell} 用于从 JSON 中提取数据到 Cell。
 */
public interface CellProvider<T extends CellRef, P> {
    /**
     * May throw ParseCellException instead of returning false.
     */
    boolean extractCell(@NonNull T cell, @NonNull JSONObject jsonObject, boolean local) throws ParseCellException;

    T newCell(@NonNull String categoryId, long tag);

    T newCell(@NonNull String categoryId, long tag, P pLocalRef);

    /**
     * Callers must handle both a null result and ParseCellException. CellManagerMonitor reports
     * these two cases separately.
     */
    @Nullable
    T parseCell(@NonNull JSONObject jsonObject, @NonNull String categoryId, long tag, @Nullable Object pLocalRef) throws ParseCellException;

    @Nullable
    T parseCell(@NonNull JSONObject jsonObject, @NonNull String categoryId, long tag, @Nullable Object pLocalRef, boolean local) throws ParseCellException;

    @Nullable
    T parseCell(@NonNull String categoryId, @NonNull Cursor cursor) throws ParseCellException;

    /**
     * This is also the key that parse failures are reported under.
     */
    int cellType();
}
