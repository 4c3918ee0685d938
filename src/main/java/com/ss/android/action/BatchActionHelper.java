/*
 * Records item actions locally through ActionGlobalSetting and, when the network is up, starts an
 * ActionThreadV3 that is given this object's handler to send them. Each send method drops null or
 * invalid actions, saves the rest before any network check, and starts a thread only if something
 * valid remains, so actions are saved even while offline. Messages arriving on the handler go to
 * handleMsg, which maps the code to success or failure and routes a list or a single action to the
 * matching handleActionResult. Only a success leads to a confirm call.
 */
package com.ss.android.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.model.SpipeDataConstants;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BatchActionHelper implements WeakHandler.IHandler {
    /**
     * Application context taken in the constructor; used for the network check and handed to every
     * ActionThreadV3 started here.
     */
    protected final Context context;
    /**
     * Handler given to each ActionThreadV3, built with this object as its IHandler.
     */
    protected final Handler handler = new WeakHandler(this);

    public BatchActionHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void handleMsg(Message msg) {
        boolean success;
        // Only MSG_ACTION_OK and MSG_ACTION_ERROR are handled; any other code returns before
        // msg.obj is read.
        switch (msg.what) {
            case SpipeDataConstants.MSG_ACTION_OK:
                success = true;
                break;
            case SpipeDataConstants.MSG_ACTION_ERROR:
                success = false;
                break;
            default:
                return;
        }
        List<ItemActionV3> actionListResults = null;
        ItemActionV3 singleItemActionResult;
        // A List payload takes priority over a single action, so a batch is confirmed together; an
        // empty list still goes to the list handler, which then ignores it.
        if (msg.obj instanceof List) {
            actionListResults = (List) msg.obj;
        }
        if (actionListResults != null) {
            handleActionResult(success, actionListResults);
            return;
        }
        // A single action is confirmed only if it is still valid; any other payload type is
        // ignored.
        singleItemActionResult = (msg.obj instanceof ItemActionV3) ? (ItemActionV3) msg.obj : null;
        if (singleItemActionResult != null && singleItemActionResult.isValid()) {
            handleActionResult(success, singleItemActionResult);
        }
    }

    public void sendItemAction(ItemActionV3 mItemActionV3) {
        if (mItemActionV3 == null || !mItemActionV3.isValid()) {
            return;
        }
        // Saved before the network check, so the action is stored even when offline and no thread
        // starts.
        ActionGlobalSetting.getIns().saveItemActionV3(mItemActionV3);
        if (this.context != null && NetworkUtils.isNetworkAvailable(this.context)) {
            new ActionThreadV3(this.context, this.handler, mItemActionV3).start();
        }
    }

    public void sendItemAction(ItemActionV3 mItemActionV3, SpipeItem spipeItem) {
        if (mItemActionV3 == null || !mItemActionV3.isValid()) {
            return;
        }
        // Same as the one-argument overload, but the SpipeItem is saved along with the action.
        ActionGlobalSetting.getIns().saveItemActionV3(mItemActionV3, spipeItem);
        if (this.context != null && NetworkUtils.isNetworkAvailable(this.context)) {
            new ActionThreadV3(this.context, this.handler, mItemActionV3).start();
        }
    }

    public void sendItemActions(List<ItemActionV3> itemActionList, int reportType) {
        if (itemActionList == null || itemActionList.size() == 0) {
            return;
        }
        // Null and invalid entries are removed from the caller's own list, so it must support
        // Iterator.remove; the same pruned list is then handed to the thread.
        Iterator<ItemActionV3> iterator = itemActionList.iterator();
        while (iterator.hasNext()) {
            ItemActionV3 itemAction = (ItemActionV3) iterator.next();
            if (itemAction == null || !itemAction.isValid()) {
                iterator.remove();
            } else {
                ActionGlobalSetting.getIns().saveItemActionV3(itemAction);
            }
        }
        // Checking the size again skips the thread when every entry was invalid, e.g. a list of
        // two nulls ends up empty.
        if (itemActionList.size() != 0 && this.context != null && NetworkUtils.isNetworkAvailable(this.context)) {
            new ActionThreadV3(this.context, this.handler, itemActionList, reportType).start();
        }
    }

    /**
     * Uses report type 0.
     */
    public void sendItemActions(List<ItemActionV3> itemActionList) {
        sendItemActions(itemActionList, 0);
    }

    public void sendItemActionsWithSpipe(List<Pair<ItemActionV3, SpipeItem>> itemActionWithSpipeItemList, int reportType) {
        if (itemActionWithSpipeItemList == null || itemActionWithSpipeItemList.size() == 0) {
            return;
        }
        // Only the actions go into this new list for the thread; the SpipeItems are only saved.
        // Null pairs, pairs with a null action and invalid actions are removed from the caller's
        // list.
        List<ItemActionV3> actionList = new ArrayList();
        Iterator<Pair<ItemActionV3, SpipeItem>> iterator = itemActionWithSpipeItemList.iterator();
        while (iterator.hasNext()) {
            Pair<ItemActionV3, SpipeItem> itemActionWithSpipe = (Pair) iterator.next();
            if (itemActionWithSpipe == null || itemActionWithSpipe.first == null || !((ItemActionV3) itemActionWithSpipe.first).isValid()) {
                iterator.remove();
            } else {
                ActionGlobalSetting.getIns().saveItemActionV3((ItemActionV3) itemActionWithSpipe.first, (SpipeItem) itemActionWithSpipe.second);
                actionList.add(itemActionWithSpipe.first);
            }
        }
        if (actionList.size() != 0 && this.context != null && NetworkUtils.isNetworkAvailable(this.context)) {
            new ActionThreadV3(this.context, this.handler, actionList, reportType).start();
        }
    }

    public void sendItemActionsWithSpipe(List<Pair<ItemActionV3, SpipeItem>> itemActionWithSpipeItemList) {
        sendItemActionsWithSpipe(itemActionWithSpipeItemList, 0);
    }

    /**
     * A failed or invalid single action is left unconfirmed.
     */
    private void handleActionResult(boolean success, ItemActionV3 mItemActionV3) {
        if (success && mItemActionV3 != null && mItemActionV3.isValid()) {
            ActionGlobalSetting.getIns().confirmItemActionV3(mItemActionV3);
        }
    }

    /**
     * Ignores failures and empty lists; on success prunes null or invalid entries from the list in
     * place, then confirms the rest as one batch.
     */
    private void handleActionResult(boolean success, List<ItemActionV3> itemActionList) {
        if (success && itemActionList != null && itemActionList.size() != 0) {
            Iterator<ItemActionV3> iterator = itemActionList.iterator();
            while (iterator.hasNext()) {
                ItemActionV3 action = (ItemActionV3) iterator.next();
                if (action == null || !action.isValid()) {
                    iterator.remove();
                }
            }
            ActionGlobalSetting.getIns().confirmItemActionV3(itemActionList);
        }
    }
}
