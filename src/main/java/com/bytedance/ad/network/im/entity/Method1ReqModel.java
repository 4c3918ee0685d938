/*
 * Request body for the first call, which Gson writes under the @SerializedName names; deviceType
 * starts as "Android", and osApi and the four boolean states start at 0 and false, so a caller
 * that sets nothing still sends those values.
 */
package com.bytedance.ad.network.im.entity;

import com.google.gson.annotations.SerializedName;

public class Method1ReqModel {
    @SerializedName("crmCallCode")
    public String crmCallCode;
    @SerializedName("deviceType")
    public String deviceType = "Android";

    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("osApi")
    public int osApi;
    /**
     * This is the only snake_case wire name here; the other fields keep camelCase.
     */
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("crmUserId")
    public String crmUserId;
    @SerializedName("advId")
    public String advId;
    @SerializedName("callState")
    public boolean callState;
    @SerializedName("backgroundState")
    public boolean backgroundState;
    @SerializedName("lockState")
    public boolean lockState;
    @SerializedName("notificationState")
    public boolean notificationState;
}
