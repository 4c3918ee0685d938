/*
 * A background thread that sends a list of ItemActionV3 records as one gzip-compressed JSON
 * request and reports the result to a Handler. run calls sendActionV3, which drops null or invalid
 * items from the list, turns each remaining item into a JSON object and passes the array to
 * doSendActionsV3. That method checks connectivity and the IYZSupport network permission before
 * posting. The Handler receives MSG_ACTION_OK or MSG_ACTION_ERROR, with the pruned list as
 * Message.obj.
 */
package com.ss.android.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.account.model.SpipeDataConstants;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.yuzhuang.IYZSupport;
import com.ss.android.model.ItemActionV3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionThreadV3 extends AbsApiThread {

    private final Context context;
    private final Handler handler;
    private List<ItemActionV3> itemList;
    /**
     * Sent once per request as dislike_source. The single-item constructor copies it from that
     * item; the list constructor takes it from the caller.
     */
    private int dislikeSource = 0;

    private static final String CONTENT_TYPE = "application/json; charset=utf-8";
    private static final String TAG = "ActionThreadV3";

    public ActionThreadV3(Context context, Handler handler, ItemActionV3 itemAction) {
        super("ActionThreadV3");

        this.context = context.getApplicationContext();
        this.handler = handler;
        itemList = new ArrayList<>();
        // The item is added even when null; sendActionV3 removes it later, which leaves the list
        // empty.
        itemList.add(itemAction);
        if (itemAction != null) {
            dislikeSource = itemAction.dislike_source;
        }
    }

    public ActionThreadV3(Context context, Handler handler, List<ItemActionV3> itemList, int dislikeSource) {
        super("ActionThreadV3");

        this.context = context.getApplicationContext();
        this.handler = handler;
        // The caller's list is kept by reference, so the removals in sendActionV3 change it.
        this.itemList = itemList;
        this.dislikeSource = dislikeSource;
    }

    @Override
    public void run() {
        Logger.i(TAG, "start ActionThreadV3");
        this.sendActionV3(itemList);
        Logger.i(TAG, "stop ActionThreadV3");
    }

    private void sendActionV3(List<ItemActionV3> itemList) {

        if (itemList == null) {
            return;
        }

        JSONObject obj = null;
        JSONArray actions = new JSONArray();

        for (Iterator<ItemActionV3> it = itemList.iterator(); it.hasNext(); ) {
            ItemActionV3 itemAction = it.next();
            // Removing through the iterator avoids a ConcurrentModificationException, and the list
            // keeps only items that reached the JSON step.
            if (itemAction == null || !itemAction.isValid()) {
                it.remove();
                continue;
            }

            try {
                obj = new JSONObject();
                obj.put("action", itemAction.getAction());
                obj.put("type", itemAction.getType());
                obj.put("id", itemAction.getGroupId());
                obj.put("item_id", itemAction.getItemId());
                // The millisecond timestamp is sent as whole seconds, e.g. 1500123 becomes 1500.
                obj.put("timestamp", itemAction.getTimestamp() / 1000);
                if (itemAction.isActionDislike()) {
                    obj.put("filter_words", itemAction.filterWords);
                }
                if (itemAction.isTargetCell()) {
                    obj.put("extra", itemAction.cellExtra);
                }
                // 如果是广告的行为，则传输adId和logExtra
                if (itemAction.adId > 0) {

                    obj.put("ad_id", itemAction.adId);

                    JSONObject ad_ext = new JSONObject();
                    ad_ext.put("clicked", itemAction.clicked);
                    ad_ext.put("log_extra", itemAction.logExtra);
                    // Icon coordinates are sent only when all four are non-zero; a single zero
                    // edge leaves out the whole set.
                    if (itemAction.dislike_icon_left != 0 && itemAction.dislike_icon_top != 0 && itemAction.dislike_icon_right != 0 && itemAction.dislike_icon_bottom != 0) {
                        ad_ext.put("lu_x", itemAction.dislike_icon_left);
                        ad_ext.put("lu_y", itemAction.dislike_icon_top);
                        ad_ext.put("rd_x", itemAction.dislike_icon_right);
                        ad_ext.put("rd_y", itemAction.dislike_icon_bottom);
                    }

                    obj.put("ad_extra", ad_ext);
                }
                actions.put(obj);
            } catch (JSONException e) {
                Logger.e(TAG, "exception in sendActionV3 : " + e.toString());
            }
        }

        // Runs even when every item was dropped; doSendActionsV3 then returns false because the
        // array is empty.
        boolean ttSendSuccess = doSendActionsV3(actions, dislikeSource);
        int msgWhat = ttSendSuccess ? SpipeDataConstants.MSG_ACTION_OK : SpipeDataConstants.MSG_ACTION_ERROR;
        // No message is sent when the list ends up empty, so the Handler hears nothing about a
        // batch made only of invalid items.
        if (handler != null && itemList != null && itemList.size() > 0) {
            Message msg = handler.obtainMessage(msgWhat, itemList);
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns true only when the device has network, IYZSupport exists and allows network, the
     * array is non-empty and the response passes isApiSuccess. Every other path, including a
     * thrown error, returns false.
     */
    private boolean doSendActionsV3(JSONArray actions, int dislikeSource) {

        if (context != null && NetworkUtils.isNetworkAvailable(context)) {
            IYZSupport yzSupport = ServiceManager.getService(IYZSupport.class);
            if (yzSupport != null && yzSupport.isAllowNetwork()) {
                try {
                    if (actions != null && actions.length() > 0) {

                        JSONObject builder = new JSONObject();
                        builder.put("actions", actions);

                        JSONObject appLogObj = AppLog.getInstance(context).getTimeSync();
                        if (null != appLogObj) {
                            // time_sync is attached only when AppLog supplies a value.
                            builder.put("time_sync", appLogObj);
                        }

                        builder.put("dislike_source", dislikeSource);
                        byte[] bytes = builder.toString().getBytes("UTF-8");

                        // The UTF-8 body is gzip-compressed and sent with the JSON content type.
                        String response = NetworkUtils
                                .executePost(
                                        -1,
                                        SpipeDataConstants.BATCH_ACTION_URL_V3,
                                        bytes,
                                        com.bytedance.common.utility.NetworkUtils.CompressType.GZIP,
                                        CONTENT_TYPE
                                );

                        if (response != null && response.length() != 0) {
                            JSONObject jsonObj = new JSONObject(response);
                            boolean apiSuccess = isApiSuccess(jsonObj);
                            return apiSuccess;
                        }
                    }
                } catch (Throwable e) {
                    Logger.e(TAG, "throwable in doSendActionsV3 : " + e.toString());
                }
            }
        }
        return false;
    }
}
