/*
 * Declares an event helper that sends list events for an item, reports a group id and builds extra
 * JSON from a top user and digg and repin counts.
 */
package com.bytedance.ugc.ugcapi.helper;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.model.ItemIdInfo;

import org.json.JSONObject;

public interface IUgcEventHelper {
    public static final CallbackCenter.TYPE TYPE_DIGG_USER_LIST_CLICK = new CallbackCenter.TYPE("TYPE_DIGG_LIST_USER_CLICK");

    void sendNewListEvent(String itemId);

    void sendNewListEvent(String itemId, String logExtra);

    long getGroupId();
    JSONObject getExtraJson(ItemIdInfo firstTopUser , int diggCount, int repinCount);

    void setCurrentCellRef(CellRef current);
}
