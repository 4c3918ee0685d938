/*
 * Feed item for a live room, filled by Gson from the cell fields, with the live details under
 * raw_data in XiguaLiveData. The room id and title are read through that nested object and fall
 * back to 0 and null when it is missing. The category name has no SerializedName and is set
 * through setCategoryName.
 */
package com.ss.android.xigualive.api.data;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

public class XGLiveEntity extends SpipeItem implements SerializableCompat {

    @SerializedName("behot_time")
    public long behot_time;
    @SerializedName("group_source")
    public int group_source;
    @SerializedName("cell_type")
    public int cell_type;
    @SerializedName("item_id")
    public long item_id;
    @SerializedName("id")
    public long id;

    @SerializedName("action_extra")
    public String action_extra;
    /**
     * log_pb may arrive as an object; Json2StringAdapter stores it as JSON text.
     */
    @JsonAdapter(Json2StringAdapter.class)
    @SerializedName("log_pb")
    public String log_pb;
    @SerializedName("raw_data")
    public XiguaLiveData mXiguaLiveData;
    private String mCategoryName;


    public XGLiveEntity() {
        // The base always starts as UGCVIDEO with group id -1, independent of the parsed id
        // fields.
        super(ItemType.UGCVIDEO, -1);
    }

    public long getRoomId(){
        return mXiguaLiveData != null ? mXiguaLiveData.getLiveRoomId() : 0L;
    }

    public String getTitle() {
        return mXiguaLiveData != null ? mXiguaLiveData.title : null;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }
}
