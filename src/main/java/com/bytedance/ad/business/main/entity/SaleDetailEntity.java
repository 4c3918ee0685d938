/*
 * One row of sales statistics as Gson maps it: a Metrics block with cost, calls, new clues, new
 * customers and the cost per clue and per customer, plus a dimensions block naming the day.
 */
package com.bytedance.ad.business.main.entity;

import com.google.gson.annotations.SerializedName;

public class SaleDetailEntity {
    public static class Metrics {
        /**
         * Has no SerializedName annotation, so Gson matches the JSON key cost by the field name
         * itself.
         */
        public float cost;

        @SerializedName("call_num")
        public long callNum;

        @SerializedName("new_clue_num")
        public long clueNum;

        @SerializedName("clue_costing")
        public float clueCost;

        @SerializedName("new_customer_num")
        public long customerNum;

        @SerializedName("customer_costing")
        public float customerCost;
    }

    public static class DateTime {
        /**
         * Kept as the raw string from the response, and nothing here parses it into a date.
         */
        public String dayofyear;
    }

    public Metrics metrics;
    public DateTime dimensions;
}
