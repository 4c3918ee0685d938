/*
 * Forwards item action records to storage services, as save and confirm calls. Each call looks up
 * ItemActionV3Dao or ItemActionV2Dao from ServiceManager at that moment and hands the work to that
 * service's asynchronous method for the same purpose. When the service is not registered, the call
 * does nothing. The V3 methods take ItemActionV3 objects; the V2 methods take an action code, a
 * group id and an item.
 */
package com.ss.android.action;

import com.bytedance.article.common.action.db.dao.ItemActionV2Dao;
import com.bytedance.article.common.action.db.dao.ItemActionV3Dao;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.SpipeItem;

import java.util.List;

/**
 * 记录点赞、评论等行为
 */
public class ActionGlobalSetting {

    private static ActionGlobalSetting ins;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ActionGlobalSetting getIns() {
        if (ins == null) {
            ins = new ActionGlobalSetting();
        }
        return ins;
    }

    private ActionGlobalSetting() {

    }

    public void saveItemActionV3(ItemActionV3 itemAction) {
        ItemActionV3Dao itemActionV3Dao = ServiceManager.getService(ItemActionV3Dao.class);
        if (itemActionV3Dao != null) {
            itemActionV3Dao.asyncSaveItemAction(itemAction);
        }
    }

    public void saveItemActionV3(ItemActionV3 itemAction, SpipeItem spipeItem) {
        ItemActionV3Dao itemActionV3Dao = ServiceManager.getService(ItemActionV3Dao.class);
        if (itemActionV3Dao != null) {
            itemActionV3Dao.asyncSaveItemAction(itemAction, spipeItem);
        }
    }

    public void confirmItemActionV3(ItemActionV3 itemAction) {
        ItemActionV3Dao itemActionV3Dao = ServiceManager.getService(ItemActionV3Dao.class);
        if (itemActionV3Dao != null) {
            itemActionV3Dao.asyncConfirmItemAction(itemAction);
        }
    }

    /**
     * Passes the whole list in one call instead of confirming items one by one.
     */
    public void confirmItemActionV3(final List<ItemActionV3> itemActionList) {
        ItemActionV3Dao itemActionV3Dao = ServiceManager.getService(ItemActionV3Dao.class);
        if (itemActionV3Dao != null) {
            itemActionV3Dao.asyncConfirmItemAction(itemActionList);
        }
    }

    /**
     * The group id is a separate argument from the SpipeItem; both are passed through as given.
     */
    public void saveItemAction(int action, long groupId, SpipeItem spipeItem) {
        ItemActionV2Dao itemActionV2Dao = ServiceManager.getService(ItemActionV2Dao.class);
        if (itemActionV2Dao != null) {
            itemActionV2Dao.asyncSaveItemAction(action, groupId, spipeItem);
        }
    }

    /**
     * The final boolean is passed unchanged to asyncConfirmItemAction.
     */
    public void confirmItemAction(int action, long groupId, SpipeItem spipeItem, boolean is) {
        ItemActionV2Dao itemActionV2Dao = ServiceManager.getService(ItemActionV2Dao.class);
        if (itemActionV2Dao != null) {
            itemActionV2Dao.asyncConfirmItemAction(action, groupId, spipeItem, is);
        }
    }
}
