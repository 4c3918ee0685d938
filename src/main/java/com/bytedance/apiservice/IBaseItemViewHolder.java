/*
 * Contract for item view holders to refresh read state and build a marked, spanned title.
 */
package com.bytedance.apiservice;

import android.content.Context;

import com.bytedance.android.ttdocker.cellref.CellRef;

public interface IBaseItemViewHolder {
    void updateReadStatus(Context ctx, CellRef data);

    CharSequence getSpanedString4Marks(Context ctx, String title, int[] unselectedIds, boolean isSelected);
}
