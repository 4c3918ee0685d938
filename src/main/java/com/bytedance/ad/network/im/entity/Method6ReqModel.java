/*
 * Request body with the same six fields and wire names as Method4ReqModel, written by Gson;
 * messageTime is a String whose format the caller chooses.
 */
package com.bytedance.ad.network.im.entity;

import com.google.gson.annotations.SerializedName;

public class Method6ReqModel {
    @SerializedName("calleeNumber")
    public String calleeNumber;
    @SerializedName("callerNumber")
    public String callerNumber;
    @SerializedName("virtualNumber")
    public String virtualNumber;
    @SerializedName("crmCallCode")
    public String crmCallCode;
    @SerializedName("crmUserId")
    public String crmUserId;
    @SerializedName("messageTime")
    public String messageTime;
}
