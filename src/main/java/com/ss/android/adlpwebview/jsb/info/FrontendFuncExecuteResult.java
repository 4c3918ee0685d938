/*
 * Builds the reply to one bridge call. Functions add return fields and set a status, then doReturn
 * wraps them with the call's callback id and evaluates a javascript: URL that passes the message
 * to ToutiaoJSBridge._handleMessageFromToutiao. A new result starts as success with code 1.
 */
package com.ss.android.adlpwebview.jsb.info;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.webkit.WebView;

import com.bytedance.bytewebview.util.LoadUrlUtils;
import com.ss.android.adlpwebview.event.GlobalEventSender;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class FrontendFuncExecuteResult {

    public static final String RET_STATUS_SUCCESS = "JSB_SUCCESS";
    public static final String RET_STATUS_FAILED = "JSB_FAILED";
    public static final String RET_STATUS_NO_PERMISSION = "JSB_NO_PERMISSION";
    public static final String RET_STATUS_PARAM_ERROR = "JSB_PARAM_ERROR";
    public static final String RET_STATUS_METHOD_NAME_ERROR = "JSB_NO_HANDLER";

    private static final int RET_CODE_SUCCESS = 1;
    private static final int RET_CODE_FAILED = 0;

    private final String mCallbackId;
    private final JSONObject mRetParams = new JSONObject();
    private int mRetCode = RET_CODE_SUCCESS;
    private String mRetStatus = RET_STATUS_SUCCESS;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RET_CODE_SUCCESS, RET_CODE_FAILED})
    public @interface RetCode {}

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({RET_STATUS_SUCCESS, RET_STATUS_FAILED,
            RET_STATUS_NO_PERMISSION, RET_STATUS_PARAM_ERROR, RET_STATUS_METHOD_NAME_ERROR})
    public @interface RetStatus {}

    public FrontendFuncExecuteResult(String callbackId) {
        mCallbackId = callbackId;
    }

    public void setRetStatus(@RetStatus String retStatus) {
        // The numeric code is derived from the status: only "JSB_SUCCESS" gives 1, and every other
        // status, such as "JSB_NO_PERMISSION", gives 0.
        mRetCode = RET_STATUS_SUCCESS.equals(retStatus) ? RET_CODE_SUCCESS : RET_CODE_FAILED;
        mRetStatus = retStatus;
    }

    /**
     * This is the live object that doReturn sends, so changes made through it reach the page.
     */
    public JSONObject getRetParams() {
        return mRetParams;
    }

    /**
     * org.json rejects a null key or a NaN or infinite number. Such a pair is logged and dropped,
     * and the rest of the reply still goes out.
     */
    public void addRetParams(String key, Object value) {
        try {
            mRetParams.put(key, value);
        } catch (Exception e) {
            GlobalEventSender.onLogEvent(
                    "AdLpSdk", "addRetParams", e);
        }
    }

    /**
     * 该动作消费完成之后调用
     * 将结果回调给前端JS
     */
    public void doReturn(WebView webView) {
        JSONObject returnJSONObject = new JSONObject();
        try {
            // "code" and "ret" go into the same object as the function's own fields, so a field
            // added under either name is overwritten here.
            mRetParams.put("code", mRetCode);
            mRetParams.put("ret", mRetStatus);
            returnJSONObject.put("__msg_type", "callback");
            // The page matches the reply to its call by this id. A null id leaves the key out,
            // since put with null removes it.
            returnJSONObject.put("__callback_id", mCallbackId);
            returnJSONObject.put("__params", mRetParams);
        } catch (Exception e) {
            GlobalEventSender.onLogEvent(
                    "AdLpSdk", "doReturn", e);
        }
        // The URL is still loaded if a put above failed, so the page may get a partial message.
        // For example, a success reply with one field becomes
        // {"__msg_type":"callback","__callback_id":id,"__params":{"a":1,"code":1,"ret":"JSB_SUCCESS"}}.
        LoadUrlUtils.loadUrl(webView,
                "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" +
                        returnJSONObject.toString() +
                ")");
    }

}
