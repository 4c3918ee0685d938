/*
 * Sends the outcome of follow and unfollow requests to the APM agent found through ServiceManager.
 * It calls monitorStatusRate under FOLLOW_STATUS_ACTION with the caller's status code and a JSON
 * payload of duration, description and action. The int constants are status codes, and the string
 * constants are descriptions for callers to pass in; the class itself only reports what it is
 * given.
 */
package com.ss.android.account.utils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IApmAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类主要用来收集关注功能相关数据
 */
public class FollowStatusMonitorUtil {
    private FollowStatusMonitorUtil() {
    }

    private static final String TAG = "FollowStatusMonitorUtil";
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile FollowStatusMonitorUtil instance;

    public static FollowStatusMonitorUtil getInstance() {
        if (instance == null) {
            synchronized (FollowStatusMonitorUtil.class) {
                if (instance == null) {
                    instance = new FollowStatusMonitorUtil();
                }
            }
        }
        return instance;
    }

    public static final String FOLLOW_STATUS_ACTION = "follow_status_action";     // 关注响应状态
    public final static int SUCCESS = 200;                  // 成功
    public final static int ERROR_CODE_EMPTY = 5000;        // 关注用户返回码为空
    public final static int USER_INFO_ERROR = 4000;         // 返回的user_info为空
    public final static int RESPONSE_EMPTY = 3000;          // 接口返回为空
    public final static int NETWORK_EXCEPTION = 2000;       // 网络异常
    /**
     * Status code for one user failing within a batch follow; DESCRIPTION_BATCH_SINGLE_ERROR holds
     * the matching text.
     */
    public final static int BATCH_FOLLOW_SINGLE_ERROR = 6000;
    /**
     * Status code for the batch follow request itself failing; DESCRIPTION_BATCH_FAILURE holds the
     * matching text.
     */
    public final static int BATCH_FOLLOW_FAILURE = 6001;

    public final static String DESCRIPTION_RESPONSE_EMPTY = "接口返回为空";
    public final static String DESCRIPTION_USERINFO_EMPTY = "user_info为空";
    public final static String DESCRIPTION_NETWORK_EXCEPTION = "网络错误";
    public final static int BLOCKING_EXCEPTION = 1408;      // 已拉黑
    public final static String DESCRIPTION_BLOCKING_STATUS = "已拉黑，无法操作";
    public final static String DESCRIPTION_BATCH_SINGLE_ERROR = "批量关注单个用户失败";
    public final static String DESCRIPTION_BATCH_FAILURE = "批量关注接口错误";

    /**
     * 记录关注返回数据
     * 记录关注耗时及返回码
     *
     * @param sample         返回码
     * @param description    描述
     * @param followAction   1关注，其他取消关注
     * @param followDuration 关注耗时
     */
    public void monitorFollowSuccessRate(int sample, String description, int followAction,
                                         long followDuration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("follow_duration", followDuration);
            jsonObject.put("description", description);
            // Only 1 counts as follow; any other value, such as 0 or 2, is recorded as unfollow.
            jsonObject.put("action", followAction == 1 ? "follow" : "unfollow");

            IApmAgent iApmAgent = ServiceManager.getService(IApmAgent.class);
            if (iApmAgent != null) {
                iApmAgent.monitorStatusRate(FOLLOW_STATUS_ACTION, sample, jsonObject);
            } else {
                TLog.e(TAG, "iApmAgent == null");
            }
        } catch (JSONException e) {
            // A JSON failure is printed and nothing is reported.
            e.printStackTrace();
        }
    }

}
