/*
 * Called by CellManager.getProvider for cell types with no registered provider, and returns null
 * for every type.
 */
package com.bytedance.android.ttdocker.dynamic;

import com.bytedance.android.ttdocker.provider.CellProvider;

public final class CellProviderFinder {

    private CellProviderFinder() {

    }

    public static CellProvider findCellProvider(int cellType) {
        return null;
    }
}
