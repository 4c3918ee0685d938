/*
 * Fields for opening a web view: transparent background colour, task id and settings, and two
 * flags.
 */
package com.bytedance.feelgood.entity;

import android.graphics.Color;

import org.json.JSONObject;

public class WebViewOpenMondel {

    // window background transparent
    private int bgColor = Color.parseColor("#00000000");

    private String taskID;
    private JSONObject taskSetting;

    private boolean is_expired;
    private boolean showLocalSubmitRecord;
}
