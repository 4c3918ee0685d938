/*
 * Gson model for related_control: whether to show the recommended-user card, and minimum_rate read
 * as a float.
 */
package com.bytedance.ugc.ugcapi.view.usercard.model;

import com.google.gson.annotations.SerializedName;

public class RecommendUserExtraParam {
    @SerializedName("show_related_card")
    public boolean showRecommendUserCard;
    @SerializedName("minimum_rate")
    public float minimumHeightRate;
}
