/*
 * Gson-mapped overview figures: new clue, new customer and call counts as long, and total cost
 * plus cost per clue and per customer as float.
 */
package com.bytedance.ad.business.main.entity;

import com.google.gson.annotations.SerializedName;

public class OverviewEntity {
    @SerializedName("new_clue_num")
    public long clueCount;

    @SerializedName("new_customer_num")
    public long customerCount;

    @SerializedName("cost")
    public float statCost;

    @SerializedName("clue_costing")
    public float clueCost;

    @SerializedName("customer_costing")
    public float customerCost;

    @SerializedName("call_num")
    public long callCount;
}
