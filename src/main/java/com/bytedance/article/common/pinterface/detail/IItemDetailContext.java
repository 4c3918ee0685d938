/*
 * Minimal context for the item being shown: item, ad ID, display type and mode-event reporting.
 */
package com.bytedance.article.common.pinterface.detail;

import com.ss.android.model.SpipeItem;

public interface IItemDetailContext {
    SpipeItem getCurrentItem();
    long getCurrentAdId();
    int getCurrentDisplayType();
    void sendModeEvent();
}
