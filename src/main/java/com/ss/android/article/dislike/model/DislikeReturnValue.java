/*
 * Holds result values for dialog callbacks. The public constructors describe a real outcome and
 * leave the proceed flag true. The package-private ones set only the proceed flag, as used for
 * CANCEL_DISLIKE and the default report value.
 */
package com.ss.android.article.dislike.model;

import com.ss.android.model.ItemIdInfo;

/** return value for {@link DislikeDialogCallback#onItemDislikeClicked()} */
public class DislikeReturnValue {
    public boolean dislike;
    public ItemIdInfo itemIdInfo;

    public boolean proceedDislike = true;

    /**
     * One shared instance with proceedDislike false, dislike false and no item info.
     */
    public static DislikeReturnValue CANCEL_DISLIKE = new DislikeReturnValue(false);

    DislikeReturnValue(boolean proceed) {
        proceedDislike = proceed;
    }

    public DislikeReturnValue(boolean dislike, ItemIdInfo itemIdInfo) {
        this.dislike = dislike;
        this.itemIdInfo = itemIdInfo;
    }


    public static class ReportReturnValue {
        public boolean report;
        public ItemIdInfo itemIdInfo;

        public boolean proceedReport = true;

        /**
         * Used by DislikeDialogCallback's default to build a value that proceeds without an item.
         */
        ReportReturnValue(boolean proceed) {
            proceedReport = proceed;
        }

        public ReportReturnValue(boolean report, ItemIdInfo itemIdInfo) {
            this.report = report;
            this.itemIdInfo = itemIdInfo;
        }
    }
}
