/*
 * Gson target for the virtual phone response that fetchVirtualPhone requests: the virtual number,
 * call code, bill id and risk info id, all kept as strings.
 */
package com.bytedance.ad.business.main.entity;

import com.google.gson.annotations.SerializedName;

public class VirtualPhoneEntity {

    @SerializedName(value = "virtual_number")
    public String virtualPhone;

    @SerializedName(value="call_code")
    public  String callCode;

    @SerializedName(value = "bill_id")
    public String billId;

    @SerializedName(value = "risk_info_id")
    public String riskInfoId;
}
