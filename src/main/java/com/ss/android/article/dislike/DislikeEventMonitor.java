/*
 * Reports dislike failures to MonitorToutiao.monitorStatusRate under two event names. monitor
 * turns an error-type code into a label, shows a toast in debug mode via DislikeManager, and sends
 * id, label and cellType with the code as status; monitorUiError sends a caller-built payload
 * under the same event. The two monitorFeed methods send null flags and the inputs of a dialog
 * request under a separate event with status 0.
 */
package com.ss.android.article.dislike;

import android.app.Activity;
import android.view.View;

import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.ss.android.common.util.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DislikeEventMonitor {

    /**
     * Shared event name for monitor and monitorUiError; the int status sent with it is the
     * error-type code.
     */
    private static final String MONITOR_EVENT = "dislike_not_work";//Dislike按钮错误统计
    /**
     * Private, so outside code reaches this code only through monitorUiError.
     */
    private static final int UI_ERROR = 1; //ui error
    public final static int NOT_SUPPORT = 0;
    public final static int NO_SEND_ACTION = 2; //接口没发
    public final static int ID_ERROR = 3;
    public final static int NOT_PROCESS = 4; //数据类型不支持处理

    /**
     * Retained only in source and declares no allowed values, so the compiler accepts any int
     * where it is applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    /**
     * 监控error type
     *
     * @param type       error type
     * @param id         ID
     * @param cellType   cell type
     */
    public static void monitor(@Type int type, long id, int cellType) {
        String typeDes = typeDescription(type);
        // The toast depends on DislikeManager having a config; without one isDebugMode is false
        // and nothing shows.
        if (DislikeManager.inst().isDebugMode()) {
            ToastUtils.showToast(DislikeManager.inst().getAppContext(), "dislike 错误 : " + typeDes);
        }

        JSONObject jsonObject;
        // If building the JSON throws, the event is not sent at all.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("type", typeDes);
            jsonObject.put("cellType", cellType);
            MonitorToutiao.monitorStatusRate(MONITOR_EVENT, type, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void monitorFeedDislikeError(Activity activity, View anchorView, List<FilterWord> originalFilterWordList,
                                               long eventId, IDislikeResultCallback moreData, String category, boolean fromFeed) {
        JSONObject outErrorObj = new JSONObject();
        // Unlike monitor, a JSON failure here still sends whatever fields were added before it.
        try {
            outErrorObj.put("context null?", activity == null);
            outErrorObj.put("anchor null?", anchorView == null);
            // The list is sent as its toString text, or the string "null" when absent.
            outErrorObj.put("filterWordList", originalFilterWordList == null ? "null" : originalFilterWordList.toString());
            outErrorObj.put("eventId", eventId);
            outErrorObj.put("IDislikeResultCallback null?", moreData == null);
            outErrorObj.put("category", category == null ? "null" : category);
            outErrorObj.put("fromFeed", fromFeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MonitorToutiao.monitorStatusRate("new_dislike_show_dialog_data_null_error", 0, outErrorObj);
    }

    /**
     * Same event name as monitorFeedDislikeError, without the activity and anchor-view flags.
     */
    public static void monitorFeedNewDislikeError(List<FilterWord> originalFilterWordList, long eventId, IDislikeResultCallback moreData, String category, boolean fromFeed) {
        JSONObject outErrorObj = new JSONObject();
        try {
            outErrorObj.put("filterWordList", originalFilterWordList == null ? "null" : originalFilterWordList.toString());
            outErrorObj.put("eventId", eventId);
            outErrorObj.put("IDislikeResultCallback null?", moreData == null);
            outErrorObj.put("category", category == null ? "null" : category);
            outErrorObj.put("fromFeed", fromFeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MonitorToutiao.monitorStatusRate("new_dislike_show_dialog_data_null_error", 0, outErrorObj);
    }

    /**
     * 监控ui error
     */
    public static void monitorUiError(JSONObject jsonObject) {
        MonitorToutiao.monitorStatusRate(MONITOR_EVENT, UI_ERROR, jsonObject);
    }

    /**
     * Maps the codes 0 to 4 to their constant names; any other value, such as -1 or 7, becomes
     * "default".
     */
    private static String typeDescription(int type) {
        String typeDescription;
        switch (type) {
            case NOT_SUPPORT:
                typeDescription = "NOT_SUPPORT";
                break;
            case UI_ERROR:
                typeDescription = "UI_ERROR";
                break;
            case NO_SEND_ACTION:
                typeDescription = "NO_SEND_ACTION";
                break;
            case ID_ERROR:
                typeDescription = "ID_ERROR";
                break;
            case NOT_PROCESS:
                typeDescription = "NOT_PROCESS";
                break;
            default:
                typeDescription = "default";
                break;
        }
        return typeDescription;
    }
}
