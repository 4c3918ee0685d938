// Stand-in for the launch binder's queued item: a cell, the view holder made for it ahead of time
// and its position in the list.
package com.ss.android.article.base.sync;

import com.bytedance.android.feedayers.docker.ViewHolder;
import com.bytedance.android.ttdocker.cellref.CellRef;

public class DataHolder {
    public CellRef mCellRef;
    public ViewHolder mViewHolder;
    public int position;
}
