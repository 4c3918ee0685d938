/*
 * Request body with the same fields and wire names as Method4ReqModel plus the int clientType,
 * which Gson sends as 0 when the caller leaves it unset.
 */
package com.bytedance.ad.network.im.entity;

import com.google.gson.annotations.SerializedName;

public class Method5ReqModel {
    @SerializedName("calleeNumber")
    public String calleeNumber;
    @SerializedName("callerNumber")
    public String callerNumber;
    @SerializedName("clientType")
    public int clientType;
    @SerializedName("virtualNumber")
    public String virtualNumber;
    @SerializedName("crmCallCode")
    public String crmCallCode;
    @SerializedName("crmUserId")
    public String crmUserId;
    @SerializedName("messageTime")
    public String messageTime;
}
