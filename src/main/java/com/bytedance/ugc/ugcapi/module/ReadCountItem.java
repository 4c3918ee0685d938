/*
 * Holds one row of read statistics as three strings: source, display count and read count. Gson
 * can fill it, Parcel can carry it, and parseReadCount can build it from a JSON array.
 */
package com.bytedance.ugc.ugcapi.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.common.utility.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ReadCountItem implements Parcelable {

    @SerializedName("itemSource")
    public String itemSource;
    @SerializedName("itemDisplayCount")
    public String itemDisplayCount;
    @SerializedName("itemReadCount")
    public String itemReadCount;

    /**
     * Field order here must match writeToParcel: source, display count, read count.
     */
    protected ReadCountItem(Parcel in) {
        itemSource = in.readString();
        itemDisplayCount = in.readString();
        itemReadCount = in.readString();
    }

    public ReadCountItem(String itemSource, String itemDisplayCount, String itemReadCount) {
        this.itemSource = itemSource;
        this.itemDisplayCount = itemDisplayCount;
        this.itemReadCount = itemReadCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemSource);
        dest.writeString(itemDisplayCount);
        dest.writeString(itemReadCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReadCountItem> CREATOR = new Creator<ReadCountItem>() {
        @Override
        public ReadCountItem createFromParcel(Parcel in) {
            return new ReadCountItem(in);
        }

        @Override
        public ReadCountItem[] newArray(int size) {
            return new ReadCountItem[size];
        }
    };

    /**
     * Reuses the list already stashed on the cell for this class if there is one, clears it, and
     * refills it from array, whose rows are [source, readCount, displayCount]. The caller gets
     * that same list object back.
     */
    public static List<ReadCountItem> parseReadCount(@NonNull CellRef cellRef, @NonNull JSONArray array) {
        List<ReadCountItem> resultList = cellRef.stashPopList(ReadCountItem.class);
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        resultList.clear();
        for (int i = 0; i < array.length(); i++) {
            // Rows that are not arrays are skipped; missing positions read as empty strings
            // through optString.
            JSONArray temp = array.optJSONArray(i);
            if (temp != null) {
                String source = temp.optString(0);
                String readCount = temp.optString(1);
                String displayCount = temp.optString(2);
                // A row is kept when it has a read or display count and, except for the first row,
                // a source. E.g. ["", "10", ""] is kept at index 0 but dropped at index 1.
                if ((!StringUtils.isEmpty(readCount) || !StringUtils.isEmpty(displayCount))&&(i==0||!StringUtils.isEmpty(source))) {
                    // The constructor takes the display count before the read count, the reverse
                    // of their order in the JSON row.
                    resultList.add(new ReadCountItem(source, displayCount, readCount));
                }
            }
        }

        return resultList;
    }
}
