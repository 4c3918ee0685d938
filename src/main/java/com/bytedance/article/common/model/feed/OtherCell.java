/*
 * A generic feed cell for types with no dedicated model. It takes its view type from a constructor
 * value when one is given, and otherwise from the cell type. It reports no impression id, extras
 * or type.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.android.ttdocker.cellref.CellRef;

import org.json.JSONObject;

public class OtherCell extends CellRef {

    @Override
    public int viewType() {
        // An explicit nonzero view type wins. Otherwise the two last-read notice types map to 2,
        // PGC users map to 48, and all other types give 0. So new OtherCell(t, 0) behaves exactly
        // like new OtherCell(t).
        if (mViewType != 0) {
            return mViewType;
        } else {
        switch (getCellType()) {
            case CellConstants.TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER:
            case CellConstants.TYPE_LAST_READ_NOTIFY_VIEW:
                return 2;
            case CellConstants.TYPE_VIDEO_PGC_USERS:
                return 48;
        }
        }
        return 0;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public JSONObject getImpressionExtras() {
        return null;
    }

    @Override
    public String getImpressionId() {
        return null;
    }

    @Override
    public int getImpressionType() {
        return 0;
    }

    public OtherCell(int cellType) {
        super(cellType);
    }

    public OtherCell(int cellType, String category, long behotTime) {
        super(cellType, category, behotTime);
    }

    private int mViewType = 0;

    public OtherCell(int cellType, int viewType) {
        super(cellType);
        // Field initializers run right after super(), so setting mViewType to 0 in its declaration
        // does not undo this assignment.
        mViewType = viewType;
    }

    public OtherCell(int cellType, int viewType, boolean isRevertStyle) {
        super(cellType);
        mViewType = viewType;
        this.isRevertStyle = isRevertStyle;
    }

    public boolean isLastReadTooEarly;
    public boolean isRevertStyle = false;
    public boolean clickable;
    public long    lastReadTime;

}
