/*
 * Mutable options for opening a view from a context. It holds whether to show loading, a timeout,
 * a background colour, a task id and settings, extra parameters, and a callback that receives the
 * Window. Values are set through the constructors and setters and read back through the getters
 * unchanged.
 */
package com.bytedance.feelgood.entity;

import android.content.Context;

import com.bytedance.feelgood.b.WindowSetupCallback;

import java.util.Map;

import org.json.JSONObject;

public class ADFeelGoodOpenMondel {
    private double timeout;

    private Context context;
    private boolean needLoading;

    private int bgColor;
    private String taskID;
    private JSONObject taskSetting;

    private WindowSetupCallback windowCallback;

    private Map<String, String> extraParams;

    /**
     * Passes -1 as the timeout.
     */
    public ADFeelGoodOpenMondel(Context context, boolean needLoading) {
        this(context, needLoading, -1);
    }

    /**
     * context must be non-null, because its resources supply the default background colour,
     * android.R.color.transparent resolved to an int.
     */
    public ADFeelGoodOpenMondel(Context context, boolean needLoading, double timeout) {
        this.context = context;
        this.needLoading = needLoading;
        this.timeout = timeout;
        this.bgColor = context.getResources().getColor(android.R.color.transparent);
    }
    /*************************************************  getter🔁setter 方法  ****************************************************/


    public Context getContext() {
        return this.context;
    }

    public boolean isNeedLoading() {
        return this.needLoading;
    }

    /**
     * Returns -1 for the two-argument constructor unless setTimeout changed it.
     */
    public double getTimeout() {
        return this.timeout;
    }

    public void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Null until setExtraParams is called; the map is stored as given.
     */
    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Null until setTaskID is called; the value is not validated.
     */
    public String getTaskID() {
        return this.taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public JSONObject getTaskSetting() {
        return this.taskSetting;
    }

    public void setTaskSetting(JSONObject taskSetting) {
        this.taskSetting = taskSetting;
    }

    public WindowSetupCallback getWindowCallback() {
        return windowCallback;
    }

    public void setWindowCallback(WindowSetupCallback callback) {
        this.windowCallback = callback;
    }
}
