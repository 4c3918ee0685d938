/*
 * Callback told when a send of a media type is added, with its success, and when it completes with
 * a CellRef.
 */
package com.bytedance.ugc.ugcapi.module;

import com.bytedance.android.ttdocker.cellref.CellRef;

public interface OnMediaSendListener {
    void onSendAdd(String mediaType, boolean success);
    void onSendComplete(String mediaType, CellRef cellRef);
}
