/*
 * Sends one ad event to the ad-event endpoint as a background job, making at most RETRY_POST_COUNT
 * attempts. The constructors store an application context and the event fields, and run() hands
 * them to the static adEvent. adEvent builds the POST parameters on each attempt. A non-empty
 * response counts as success, and an empty one lets the loop try again. When a call throws, the
 * loop continues only if checkApiException maps the error to 13 or 14; any other code stops at
 * once. The boolean result is dropped by run().
 */
package com.ss.android.ad;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.AbsConstants;

import java.util.ArrayList;

public class AdEventThread extends AbsApiThread {
    /**
     * Total number of POSTs, not extra retries: the loop runs for i = 0 and 1, so at most two
     * requests go out.
     */
    private static final int RETRY_POST_COUNT = 2; //posted time in all

    private Context mContext;
    private final long mAdId;
    private final String mEvent;
    private final ItemIdInfo mIdInfo;
    private final String mTaoBaoPromoter;

    private static boolean adEvent(final Context context, final long adId,
             final ItemIdInfo idInfo, final String taoBaoPromoter, final String event, final int addRetryTime) {
        // A missing id holder or an empty event name sends nothing and reports failure.
        if (idInfo == null) {
            return false;
        }
        if (StringUtils.isEmpty(event)) {
            return false;
        }

        for (int i = 0; i < addRetryTime; i++) {
            try {
                // The parameter list is rebuilt on every attempt, so a retry sends the same fields
                // as the first try.
                ArrayList<BasicNameValuePair> commonParams = new ArrayList<BasicNameValuePair>();

                // 基础参数
                commonParams.add(new BasicNameValuePair("ad_id", String.valueOf(adId)));

                // id 信息
                if (idInfo.getGroupId() > 0) {
                    // Group, item and aggregation ids are sent only when the group id is positive;
                    // otherwise only ad_id, the optional promoter id and event go out.
                    commonParams.add(new BasicNameValuePair("group_id", String.valueOf(idInfo.getGroupId())));
                    commonParams.add(new BasicNameValuePair("item_id", String.valueOf(idInfo.getItemId())));
                    commonParams.add(new BasicNameValuePair("aggr_type", String.valueOf(idInfo.getAggrType())));
                }

                // 淘宝联盟推广者id
                if (!StringUtils.isEmpty(taoBaoPromoter)) {
                    commonParams.add(new BasicNameValuePair("taobao_promoter", taoBaoPromoter));
                }

                // 具体事件
                commonParams.add(new BasicNameValuePair("event", event));

                String json = NetworkUtils.executePost(20 * 1024, AbsConstants.AD_EVENT_URL, commonParams);
                // Only an empty or null body is treated as failure; the body itself is not parsed.
                if (!StringUtils.isEmpty(json)) {
                    return true;
                }
            } catch (Throwable th) {
                // Trace: the first POST throws and maps to 13, so the loop tries again; if the
                // second also fails, the loop ends and false is returned. A first failure mapped
                // to any other code returns false with no retry.
                int ret = NetUtils.checkApiException(context, th);
                boolean shouldRetry = false;
                // only these two error codes are retried
                if (ret == 13 || ret == 14) {
                    shouldRetry = true;
                }

                if (!shouldRetry) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void run() {
        adEvent(mContext, mAdId, mIdInfo, mTaoBaoPromoter, mEvent, RETRY_POST_COUNT);
    }

    public AdEventThread(Context context, final long adId, final ItemIdInfo idInfo,
            final String taoBaoPromoter, final String event) {
        // Keeps only the application context, so the job never holds an Activity; a null context
        // stays null and is passed as-is to checkApiException.
        mContext = (context != null) ? context.getApplicationContext() : null;
        mAdId = adId;
        mIdInfo = idInfo;
        mTaoBaoPromoter = taoBaoPromoter;
        mEvent = event;
    }

    public AdEventThread(Context context, final long adId, final long itemId,
             final String taoBaoPromoter, final String event) {
        // Wraps a bare item id in an ItemIdInfo and delegates to the main constructor.
        this(context, adId, new ItemIdInfo(itemId), taoBaoPromoter, event);
    }
}
