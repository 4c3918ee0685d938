/*
 * Gson-mapped work-result counts, one int field per JSON key below. Gson leaves a field at 0 when
 * its key is absent from the response.
 */
package com.bytedance.ad.business.main.entity;

import com.google.gson.annotations.SerializedName;

public class WorkResultEntity {
    @SerializedName("new_clue_num")
    public int newClueNum;

    @SerializedName("new_clue_not_mark_count")
    public int clueNotMarkCount;

    @SerializedName("sign_clue_num")
    public int signClueNum;

    @SerializedName("no_use_clue_num")
    public int noUseClueNum;

    @SerializedName("new_customer_num")
    public int newCustomerNum;

    @SerializedName("wait_visit_clue_num")
    public int waitVisitClueNum;
}
