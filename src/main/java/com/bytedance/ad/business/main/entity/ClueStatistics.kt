/*
 * Receives clue counts from JSON through Gson, and @SerializedName maps each key onto a private
 * Int.
 */
package com.bytedance.ad.business.main.entity

import com.google.gson.annotations.SerializedName

class ClueStatistics{

    @SerializedName("clue_quantity")
    private var clueQuantity = 0

    @SerializedName("not_contacted_clue_quantity")
    private var notContactedClueQuantity = 0

    @SerializedName("wait_visit_clue_quantity")
    private var waitVisitClueQuantity = 0

    @SerializedName("transfer_clue_quantity")
    private var transferClueQuantity = 0

    @SerializedName("invalid_clue_quantity")
    private var invalidClueQuantity = 0
}
