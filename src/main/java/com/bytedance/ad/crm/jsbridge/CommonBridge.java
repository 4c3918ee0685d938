/*
 * Routes several page requests through one bridge method, chosen by the "func_name" string in the
 * call's JSON. syncUserInfo stores the user and advertiser ids, opens the websocket channel and
 * logs permission states. syncUserLogout closes the channel and clears the stored user.
 * applyAuthorization opens the permission screen for a requested list, and getAuthorization
 * reports current permission states back to the page. Only getAuthorization returns a result
 * object; every other path, including a null payload or an unknown name, returns null.
 */
package com.bytedance.ad.crm.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.dependencies.WsChannelHelper;
import com.bytedance.ad.crm.log.L;
import com.bytedance.ad.crm.log.UILog;
import com.bytedance.ad.crm.model.H5PermissionModel;
import com.bytedance.ad.crm.permission.Permission2Activity;
import com.bytedance.ad.crm.permission.utils.PermissionUtils;
import com.bytedance.ad.crm.user.UserSingle;
import com.bytedance.ad.crm.utils.CrmJsonUtils;
import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

public class CommonBridge extends PublicBridgeMethod {

    /**
     * Key in the call's JSON whose string value picks the sub-command.
     */
    public static final String BRIDGE_KEY = "func_name";
    private final static String TAG = "CommonBridge";

    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        if (jsonObject != null) {
            Log.i(TAG, "call: " + jsonObject.toString());
            JsonObject params = jsonObject.getAsJsonObject();
            if (params == null) {
                return null;
            }
            String funcName = params.get(BRIDGE_KEY).getAsString();
            if (!TextUtils.isEmpty(funcName)) {

                // The name is first mapped to a small number so the second switch can act on it;
                // an unrecognised name leaves -1, which no case matches, so the call ends at the
                // final return null.
                int criterion = -1;
                switch (funcName) {
                    case "syncUserInfo":
                        criterion = 0;
                        break;
                    case "syncUserLogout":
                        criterion = 1;
                        break;
                    case "applyAuthorization":
                        criterion = 2;
                        break;
                    case "getAuthorization":
                        criterion = 3;
                        break;
                }
                switch (criterion) {
                    case 0: {
                        // Each id is read only when its field is present, and a missing field
                        // leaves null. The pair is stored only when both are non-empty: for
                        // example, crm_user_id "42" with no adv_id stores nothing and opens no
                        // channel, though the permission log below still runs.
                        JsonElement je = params.get("crm_user_id");
                        String crmUserId = null;
                        if (je != null) {
                            crmUserId = je.getAsString();
                        }
                        je = params.get("adv_id");
                        String advId = null;
                        if (je != null) {
                            advId = je.getAsString();
                        }
                        if (!TextUtils.isEmpty(crmUserId) && !TextUtils.isEmpty(advId)) {
                            UserSingle.getInstance().setUserInfo(crmUserId, advId);

                            //连接websocket
                            WsChannelHelper.registerChannel(crmUserId);

                            // Sent only in this branch, after the channel has been registered for
                            // this user id.
                            WsChannelHelper.synStateMsg();
                        }
                        //通过h5用户是否登录进行统计
                        createAppLog();
                    }
                    break;
                    case 1: {
                        // Logout undoes syncUserInfo: it closes the channel, drops the helper's
                        // shared callResModel and sets both stored ids to null.
                        WsChannelHelper.unRegisterChannel();
                        WsChannelHelper.callResModel = null;
                        UserSingle.getInstance().setUserInfo(null, null);
                    }
                    break;
                    case 2: {


                        // Both inputs are optional: a missing authorization_list leaves the array
                        // null and nothing is launched, and a missing android_toset_permission
                        // defaults to false.
                        JsonElement authorizationJsonElement = params.get("authorization_list");
                        JsonArray authorizationListJsonArr = null;
                        if(authorizationJsonElement != null){
                            authorizationListJsonArr = authorizationJsonElement.getAsJsonArray();
                        }
                        boolean toSetPermission = false;
                        JsonElement permissionJsonElement = params.get("android_toset_permission");
                        if(permissionJsonElement != null){
                            toSetPermission = permissionJsonElement.getAsBoolean();
                        }
                        if (authorizationListJsonArr != null) {
                            // The array is parsed into strings only to check that it has entries;
                            // the screen itself receives the raw JSON text under the "jsonArr"
                            // extra, along with the toSetPermission flag.
                            List<String> authorizationList = CrmJsonUtils.fromJsonArr(authorizationListJsonArr.toString(), String.class);
                            if (authorizationList != null && authorizationList.size() > 0) {
                                Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
                                Intent intent = new Intent();
                                intent.setClass(activity, Permission2Activity.class);
                                intent.putExtra("jsonArr", authorizationListJsonArr.toString());
                                intent.putExtra("toSetPermission",toSetPermission);
                                // Started for a result with request code 1001, so the outcome
                                // reaches the host activity's onActivityResult; this bridge call
                                // still returns null without waiting.
                                activity.startActivityForResult(intent,1001);
                            }
                        }

                    }
                    break;
                    case 3: {
                        // Each flag is read live at call time. Three runtime permissions go
                        // through PermissionUtils, the overlay check runs against the host
                        // activity, and notification state and battery-optimization exemption are
                        // queried directly. process_outgoing_calls is set true without a check,
                        // and push reuses the notification state.
                        H5PermissionModel ph = new H5PermissionModel();
                        ph.call = PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.CALL_PHONE);
                        ph.call_record = PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.READ_CALL_LOG);
                        ph.device_status_and_id = PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE);
                        ph.float_layer = PermissionUtils.checkFloatWindowPermission(BridgeHost.getHostActivity(iBridgeContext.getView()));
                        ph.notification = NotificationManagerCompat.from(CRMApplication.getAppContext()).areNotificationsEnabled();
                        ph.run_in_background = PermissionUtils.isIgnoringBatteryOptimizations(CRMApplication.getAppContext());
                        ph.process_outgoing_calls = true;
                        ph.push = NotificationManagerCompat.from(CRMApplication.getAppContext()).areNotificationsEnabled();
                        L.i(TAG, "call: getAuthorization = " + CrmJsonUtils.toJson(ph));
                        // The model is turned into a JSON element and returned with code 1 and
                        // message "success".
                        return Observable.just(BridgeResult.createBridgeResult(1, "success", BridgeJson.toJsonElement(ph)));
                    }
                }

            }
        }
        return null;
    }

    /**
     * Records one analytics event per permission, each with a "state" string that is the on label
     * when the check passes and the off label otherwise. For example, with notifications disabled
     * it records notification_on with the off label. Unlike getAuthorization, the overlay check
     * here uses the application context instead of an activity.
     */
    public static void createAppLog() {
        UILog.create("notification_on").putString("state", NotificationManagerCompat.from(CRMApplication.getAppContext()).areNotificationsEnabled() ? "开启" : "关闭").build().record();
        UILog.create("float_layer_on").putString("state", PermissionUtils.checkFloatWindowPermission(CRMApplication.getAppContext()) ? "开启" : "关闭").build().record();
        UILog.create("call_on").putString("state", PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.CALL_PHONE) ? "开启" : "关闭").build().record();
        UILog.create("call_record_on").putString("state", PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.READ_CALL_LOG) ? "开启" : "关闭").build().record();
        UILog.create("device_status_and_id_on").putString("state", PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE) ? "开启" : "关闭").build().record();

    }
}
