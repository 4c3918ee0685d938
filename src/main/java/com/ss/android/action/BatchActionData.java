/*
 * Holds one action applied to a list of items, with one ActionData per item and a single success
 * flag for the whole batch.
 */
package com.ss.android.action;

import com.ss.android.account.model.PlatformItem;
import com.ss.android.model.ActionData;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.List;

public class BatchActionData {
    /**
     * true: success false: fail
     */
    public boolean success;
    public String action;
    public List<ActionData> mData = new ArrayList<ActionData>();
    
    /**
     * A null or empty list returns early and leaves action null and mData empty, which
     * postBatchActionData treats as failure. Otherwise each item gets an ActionData with the same
     * action, group id and platforms.
     */
    public BatchActionData(String action, long groupId, List<? extends SpipeItem> spipeItems, List<PlatformItem> plats){
        if (spipeItems == null || spipeItems.isEmpty()) {
            return;
        }
        int size = spipeItems.size();
        for (int i = 0; i < size; i++) {
            ActionData tmp = new ActionData(action, groupId, spipeItems.get(i), plats);                
            mData.add(tmp);
        }
        this.action = action;
    }
}
