/*
 * Reports account errors to the APM agent found through ServiceManager. Both methods read login
 * state and user id from the account service. Each builds the same JSON payload of user id, server
 * device id, api, event, error code, message and description, and passes it with the caller's
 * sample value to monitorStatusRate. monitorAccountError reports only for a logged-in user, under
 * the session-invalidation service name, while monitorAccountEventError always reports, under the
 * event service name. A missing service is logged with TLog and any exception is swallowed, so
 * callers never see a failure.
 */
package com.ss.android.account.utils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountMonitorUtil;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.apm.api.IApmAgent;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class AccountMonitorUtil implements IAccountMonitorUtil {
    private static final String TAG = "AccountMonitorUtil";

    private static AccountMonitorUtil instance;
    private static final String TYPE = "user_account";
    private static final String SERVICE_EXPIRE_SESSION = "tt_user_invalidateSession";
    private static final String SERVICE_LOGIN = "tt_user_event";


    private AccountMonitorUtil() {

    }

    /**
     * Lazily creates the single instance with a check, a class lock and a second check.
     */
    public static AccountMonitorUtil inst() {
        if (instance == null) {
            synchronized (AccountMonitorUtil.class) {
                if (instance == null) {
                    instance = new AccountMonitorUtil();
                }
            }
        }

        return instance;
    }

    @Override
    public void monitorAccountError(String api, int sample,
                                    String event, int errorCode, String errorMsg, String errorDesc) {
        try {
            // Defaults used when the account service is absent: uid 0 and not logged in.
            long uid = 0;
            boolean isLogin = false;
            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);

            if (iAccountService != null) {
                isLogin = iAccountService.getSpipeData().isLogin();
                uid = iAccountService.getSpipeData().getUserId();
            } else {
                TLog.e(TAG, "iAccountService == null");
            }

            // If the user is not logged in, or there is no account service, nothing is reported at
            // all.
            if (isLogin) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", TYPE);
                jsonObject.put("uid", uid);
                jsonObject.put("did", AppLog.getServerDeviceId());
                jsonObject.put("api", api);
                jsonObject.put("event", event);
                jsonObject.put("errorCode", errorCode);
                // Always true here, since this branch runs only when isLogin is set.
                jsonObject.put("isLogin", true);
                jsonObject.put("errorMsg", errorMsg);
                jsonObject.put("content", errorDesc);

                IApmAgent iApmAgent = ServiceManager.getService(IApmAgent.class);
                if (iApmAgent != null) {
                    // The sample argument is passed through as the status value.
                    iApmAgent.monitorStatusRate(SERVICE_EXPIRE_SESSION, sample,
                            jsonObject);
                } else {
                    TLog.e(TAG, "iApmAgent == null");
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public void monitorAccountEventError(String api, int sample,
                                         String event, int errorCode, String errorMsg, String errorDesc) {
        // Any exception, for example from JSONObject.put or the service calls, is dropped here as
        // well.
        try {
            long uid = 0;
            boolean isLogin = false;
            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
            if (iAccountService != null) {
                isLogin = iAccountService.getSpipeData().isLogin();
                uid = iAccountService.getSpipeData().getUserId();
            } else {
                TLog.e(TAG, "iAccountService == null");
            }

            // Unlike monitorAccountError, the payload is built and sent whatever the login state,
            // recording isLogin rather than requiring it.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", TYPE);
            jsonObject.put("uid", uid);
            jsonObject.put("did", AppLog.getServerDeviceId());
            jsonObject.put("api", api);
            jsonObject.put("event", event);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("isLogin", isLogin);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("content", errorDesc);

            IApmAgent iApmAgent = ServiceManager.getService(IApmAgent.class);
            if (iApmAgent != null) {
                iApmAgent.monitorStatusRate(SERVICE_LOGIN, sample,
                        jsonObject);
            } else {
                TLog.e(TAG, "iApmAgent == null");
            }
        } catch (Exception e) {
            //do nothing
        }
    }

}
