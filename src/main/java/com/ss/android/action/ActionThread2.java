/*
 * A background thread that posts item actions such as repin and unrepin to the action endpoint and
 * reports the outcome to a Handler. One of three paths runs: a single ActionData posted with
 * retries, a BatchActionData whose items are each posted in their own request, or, after
 * setBatch2(true), one request carrying all group and item ids. postActionData and
 * postBatchActionData build form parameters, call NetworkUtils.executePost and write results back
 * into the data objects. Those objects then reach the Handler as Message.obj. monitorFail reports
 * API failures of the repin actions to the status-rate monitor.
 */
package com.ss.android.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.services.account.api.IAccountDependManager;
import com.bytedance.services.account.api.IAccountMonitorUtil;
import com.ss.android.ServiceOwner;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.SpipeDataConstants;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;
import com.ss.android.model.ActionData;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActionThread2 extends AbsApiThread {
    /**
     * Status codes that monitorFail sends to the status-rate monitor under FAVOR_ERROR.
     */
    public static final int  FAVOR_FAIL = 1;
    public static final int  UNFAVOR_FAIL = 2;
    public static final int BATCH_UNFAVOR_FAIL = 3;//批量unrepin失败, 对应multiunrepin
    public static final String FAVOR_ERROR = "favor_error";

    private final Context mContext;
    private final Handler mHandler;
    private ActionData mData;
    /**
     * Set only by the list constructors; the single-item path leaves it null.
     */
    private BatchActionData mBatchData;

    private boolean mIsBatch;
    /**
     * When true, run sends mBatchData as one request, so it needs a list constructor to have set
     * mBatchData.
     */
    private boolean mIsBatch2;
    /**
     * Number of attempts postActionData makes; the list constructors keep the default of 1 for
     * every item.
     */
    private int mRetryTime = 1;
    
    public ActionThread2(Context context, Handler handler, String action, SpipeItem spipeItem) {
        this(context, handler, action, spipeItem, 0);
    }

    public ActionThread2(Context context, Handler handler, String action, SpipeItem spipeItem, long adId) {
        this(context, handler, action, 0, spipeItem, adId, null, 1);
    }

    public ActionThread2(Context context, Handler handler, String action, SpipeItem spipeItem, long adId, List<PlatformItem> plats) {
        this(context, handler, action, 0, spipeItem, adId, plats, 1);
    }

    /**
     * Joins platform names with commas, e.g. names p1 and p2 give "p1,p2". A null or empty list
     * gives "", which postActionData treats as no platform.
     */
    private static String packPlats(List<PlatformItem> plats) {
        StringBuilder sb = new StringBuilder();
        if (plats != null) {
            boolean first = true;
            for (PlatformItem plat: plats) {
                if (!first) {
                    sb.append(",");
                }
                sb.append(plat.mName);
                first = false;
            }
        }
        return sb.toString();
    }

    /**
     * The full single-item constructor. groupId is stored in ActionData, but the request reads its
     * group and item ids from the SpipeItem.
     */
    public ActionThread2(Context context, Handler handler, String action, long groupId, SpipeItem spipeItem, 
            long adId, List<PlatformItem> plats, int retryTime) {
        super("ActionThread2");
        // Holding the application context instead of the given one keeps the thread from
        // referencing an Activity while it runs.
        mContext = context.getApplicationContext();
        mHandler = handler;
        mData = new ActionData(action, groupId, spipeItem, plats);
        mData.mAdId = adId;
        mRetryTime = retryTime;
    }

    public ActionThread2(Context context, Handler handler, String action, long groupId, 
            List<? extends SpipeItem> spipeItemList) {
        this(context, handler, action, groupId, spipeItemList, null);
    }

    public ActionThread2(Context context, Handler handler, String action, long groupId, 
            List<? extends SpipeItem> spipeItemList, List<PlatformItem> plats) {
        super("ActionThread2");
        mContext = context.getApplicationContext();
        mHandler = handler;
        mBatchData = new BatchActionData(action, groupId, spipeItemList, plats);
        mIsBatch = true;
    }

    /**
     * Affects only the single-item path; for a batch mData is null and the call is ignored.
     */
    public void setTargetType(int targetType) {
        if (mData != null) {
            mData.mTargetType = targetType;
        }
    }

    public void setBatch2(boolean isBatch2) {
        mIsBatch2 = isBatch2;
    }

    @Override
    public void run() {
        // When both flags are set, the one-request batch path wins over the per-item batch path.
        if (mIsBatch2) {
            boolean result = postBatchActionData(mBatchData, mContext);
            int msgWhat = result ? SpipeDataConstants.MSG_ACTION_OK : SpipeDataConstants.MSG_ACTION_ERROR;
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(msgWhat, mBatchData);
                mHandler.sendMessage(msg);
            }
        } else if (mIsBatch) {
            int size = mBatchData.mData.size();
            for (int i = 0; i < size; i++) {
                ActionData data = mBatchData.mData.get(i);
                // Each item gets its own request and retries, so one failure does not stop the
                // rest. Its result goes into mMsgValue rather than into the message code.
                boolean result = postActionData(data, mContext, mRetryTime);
                data.mMsgValue = result ? SpipeDataConstants.MSG_ACTION_OK : SpipeDataConstants.MSG_ACTION_ERROR;
            }
            if (mHandler != null) {
                // One MSG_BATCH_ACTION message carries every item; receivers read each
                // ActionData's mMsgValue for its result.
                Message msg = mHandler.obtainMessage(SpipeDataConstants.MSG_BATCH_ACTION, mBatchData);
                mHandler.sendMessage(msg);
            }
        } else {
            boolean result = postActionData(mData, mContext, mRetryTime);
            int msgWhat = result ? SpipeDataConstants.MSG_ACTION_OK : SpipeDataConstants.MSG_ACTION_ERROR;
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(msgWhat, mData);
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Posts one action and returns true once a non-empty response arrives, unless it is an API
     * failure with no platforms. Each attempt first resets mError to 18. A null or empty response
     * returns false at once without a retry. An exception leads to another attempt when no account
     * service is registered or the error is judged a network error. A retryTime below 1 returns
     * false without sending anything.
     */
    private static boolean postActionData(ActionData actionData, Context context, int retryTime) {

        for (int i = 0;i < retryTime;i++) {
            actionData.mError = 18;
            try {
                // A missing action ends all attempts, since retrying cannot change it.
                if (StringUtils.isEmpty(actionData.mAction)) {
                    return false;
                }

                ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
                parameters.add(new BasicNameValuePair("action", actionData.mAction));

                // A null mItem throws here, and the catch below handles it like any other
                // exception.
                parameters.add(new BasicNameValuePair("group_id", String.valueOf(actionData.mItem.getGroupId())));
                parameters.add(new BasicNameValuePair("item_id", String.valueOf(actionData.mItem.getItemId())));
                parameters.add(new BasicNameValuePair("aggr_type", String.valueOf(actionData.mItem.getAggrType())));

                String tag = actionData.mItem.getTag();
                if (!StringUtils.isEmpty(tag)) {
                    parameters.add(new BasicNameValuePair("tag", tag));
                }

                if (actionData.mAdId > 0) {
                    parameters.add(new BasicNameValuePair("ad_id", String.valueOf(actionData.mAdId)));
                }

                if (actionData.mTargetType != 0) {
                    parameters.add(new BasicNameValuePair("target_type", String.valueOf(actionData.mTargetType)));
                }

                boolean multiPlats = false;
                String strPlat = packPlats(actionData.mPlats);
                if (!StringUtils.isEmpty(strPlat)) {
                    parameters.add(new BasicNameValuePair("platform", strPlat));
                    multiPlats = true;
                }
                String response = NetworkUtils.executePost(20*1024, SpipeDataConstants.ACTION_URL2, parameters);
                if (response != null && response.length() != 0) {
                    JSONObject json = new JSONObject(response);

                    boolean success = AbsApiThread.isApiSuccess(json);
                    if (!success) {
                        monitorFail(actionData.mAction);
                    }

                    // mSuccess starts true and is cleared when the response names an existing
                    // action in action_exist.
                    actionData.mSuccess = true;
                    actionData.mExistAction = json.optString("action_exist");
                    
                    if (!StringUtils.isEmpty(actionData.mExistAction)) {
                        actionData.mSuccess = false;
                    }

                    // Counts missing from the response are stored as -1, so callers can tell them
                    // apart from a real 0.
                    actionData.mDiggCount = json.optInt("digg_count", -1);
                    actionData.mBuryCount = json.optInt("bury_count", -1);
                    actionData.mRepinCount = json.optInt("repin_count", -1);
                    actionData.mCommentCount = json.optInt("comment_count", -1);
                    actionData.mLikeCount = json.optInt("like_count", -1);

                    // Without platforms an API failure is final. With platforms the action still
                    // counts as done, and the failure is recorded only as a repost failure below.
                    if (!multiPlats && !success) {
                        actionData.mSuccess = false;
                        return false;
                    }

                    if (multiPlats) {
                        actionData.mRepostSuccess = success;
                        // The null default leaves mExpiredPlatform null, not empty, when the field
                        // is absent.
                        actionData.mExpiredPlatform = json.optString("expired_platform", null);
                        if (!actionData.mRepostSuccess) {
                            // mPostError starts at 18. It becomes 108 when the session expired and
                            // the server named the expired platform. It becomes 105 when the
                            // server named no platform and the account monitor is available.
                            actionData.mPostError = 18;
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                String error = data.optString("name");

                                if ("session_expired".equals(error)) {
                                    if (!StringUtils.isEmpty(actionData.mExpiredPlatform)) {
                                        actionData.mPostError = 108;
                                    } else {
                                        IAccountMonitorUtil accountMonitorUtil = ServiceOwner.getAccountMonitorUtil();
                                        if (null != accountMonitorUtil) {
                                            accountMonitorUtil.monitorAccountError(
                                                    SpipeDataConstants.ACTION_URL2,
                                                    2,
                                                    "2_ActionThread2_postActionData",
                                                    105,
                                                    "session_expired",
                                                    "account module & ActionThread2.java");
                                            actionData.mPostError = 105;
                                        }
                                    }
                                } else {
                                    Logger.e("snssdk", "item action error: " + response);
                                }
                            }
                        }
                    }

                    // Returns true for both repost outcomes; callers read mRepostSuccess and
                    // mPostError for the platform result.
                    return true;
                }
                return false;
            } catch (Throwable e) {
                IAccountDependManager accountDependManager = ServiceOwner.getAccountDependManager();
                if (accountDependManager != null) {
                    // only errors 13 and 14 are retried; any other error ends the attempts
                    int errorCode = accountDependManager.checkApiException(context, e);
                    boolean isNetworkException = errorCode == 13 || errorCode == 14;
                    if (!isNetworkException) {
                        // Replaces the 18 set at the start of the attempt with the code from
                        // checkApiException.
                        actionData.mError = accountDependManager.checkApiException(context, e);
                        return false;
                    }
                }
            }
        }

        // Reached only when every attempt ended in a retried exception, or when retryTime was
        // below 1.
        return false;
    }

    /**
     * Sends all items in one request with the ids packed as bracketed lists. An exception, an
     * empty response or an API failure returns false, with no retry.
     */
    private static boolean postBatchActionData(BatchActionData batchData, Context context) {

        try {
            // A batch built from a null or empty list has a null action and no items, so it stops
            // here. This also keeps the comma trimming below from cutting off the opening bracket.
            if (StringUtils.isEmpty(batchData.action) || batchData.mData.isEmpty()) {
                return false;
            }
            ArrayList<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
            StringBuilder sbGroup = new StringBuilder("[");
            StringBuilder sbItem = new StringBuilder("[");

            for (ActionData data : batchData.mData) {
                sbGroup.append(data.mItem.getGroupId());
                sbGroup.append(",");

                sbItem.append(data.mItem.getItemId());
                sbItem.append(",");
            }
            // Drops the trailing comma: group ids 10 and 11 build "[10,11,", which is trimmed to
            // "[10,11" and then closed to "[10,11]".
            sbGroup.setLength(sbGroup.length() - 1);
            sbItem.setLength(sbItem.length() - 1);

            sbGroup.append("]");
            sbItem.append("]");

            parameters.add(new BasicNameValuePair("action", batchData.action));
            parameters.add(new BasicNameValuePair("group_ids", sbGroup.toString()));
            parameters.add(new BasicNameValuePair("item_ids", sbItem.toString()));

            String response = NetworkUtils.executePost(20*1024, SpipeDataConstants.ACTION_URL2, parameters);
            if (response != null && response.length() != 0) {
                JSONObject json = new JSONObject(response);
                boolean success = AbsApiThread.isApiSuccess(json);
                if (!success) {
                    monitorFail(batchData.action);
                }
                // success is written only when a response arrives; after an exception or an empty
                // response it keeps its previous value.
                batchData.success = success;
                return success;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Only multiunrepin, repin and unrepin are reported, each with its own status code; other
     * actions are ignored.
     */
    private static void monitorFail(String action) {
        if ("multiunrepin".equals(action))
        {
        	MonitorToutiao.monitorStatusRate(FAVOR_ERROR, BATCH_UNFAVOR_FAIL, null);
        }
        else if ("repin".equals(action)) {
            MonitorToutiao.monitorStatusRate(FAVOR_ERROR, FAVOR_FAIL, null);
        } else if ("unrepin".equals(action)) {
            MonitorToutiao.monitorStatusRate(FAVOR_ERROR, UNFAVOR_FAIL, null);
        }
    }
}
