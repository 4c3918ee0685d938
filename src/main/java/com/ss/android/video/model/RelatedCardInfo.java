/*
 * Gson-mapped related card that extends SpipeItem. The constructor passes the item type, ids and
 * aggregation type to the parent, and Gson fills the public fields from the JSON keys named in
 * each SerializedName annotation.
 */
package com.ss.android.video.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;
import com.ss.android.xigualive.api.data.ImageUrl;
import com.ss.android.xigualive.api.data.Json2StringAdapter;

import org.jetbrains.annotations.NotNull;

public class RelatedCardInfo extends SpipeItem{


    public static String FORUM_SUBJECT = "forum_subject";

    public RelatedCardInfo(@NotNull ItemType itemType, long itemId, long groupId, int aggrType) {
        super(itemType, itemId, groupId, aggrType);
    }

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("show_tag")
    public String showTag;

    @SerializedName("schema")
    public String schema;

    /**
     * The JsonAdapter sends the log_pb value through Json2StringAdapter so that it lands in this
     * String field instead of going through Gson's default string handling.
     */
    @SerializedName("log_pb")
    @JsonAdapter(Json2StringAdapter.class)
    public String logPb;

    @SerializedName("extra")
    public String extra;

    @SerializedName("title")
    public String title;

    @SerializedName("sub_desc")
    public String subDesc;

    @SerializedName("label_image")
    public ImageUrl labelImage;

    @SerializedName("middle_image")
    public ImageUrl middleImage;
}
