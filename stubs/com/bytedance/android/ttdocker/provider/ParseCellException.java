// Stand-in for the docker SDK's cell-parse failure: the cell type, a reason code and a
// description, which CellManagerMonitor reports.
package com.bytedance.android.ttdocker.provider;

public class ParseCellException extends Exception {
    public final int cellType;
    public final int reason;
    public final String desc;

    public ParseCellException(int cellType) {
        this(cellType, 0, null);
    }

    public ParseCellException(int cellType, int reason, String desc) {
        super("cell type " + cellType + " failed to parse (" + reason + "): " + desc);
        this.cellType = cellType;
        this.reason = reason;
        this.desc = desc;
    }
}
