/*
 * Holds the forward count of an item, filled from JSON or a Parcel and written back to a Parcel.
 */
package com.bytedance.ugc.ugcapi.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

/**
 * 类说明：转发有关的信息
 */
public class ForwardInfo implements SerializableCompat, Parcelable {
    /**
     * 转发数量
     */
    public int forward_count;

    public ForwardInfo() {

    }

    /**
     * A null JSON or a missing or non-numeric forward_count leaves the count at 0.
     */
    public ForwardInfo(JSONObject json) {
        if (null != json) {
            this.forward_count = json.optInt("forward_count");
        }
    }

    protected ForwardInfo(Parcel in) {
        // Reads the single int that writeToParcel writes; both sides must stay in step.
        this.forward_count = in.readInt();
    }

    public static final Creator<ForwardInfo> CREATOR = new Creator<ForwardInfo>() {
        @Override
        public ForwardInfo createFromParcel(Parcel source) {
            return new ForwardInfo(source);
        }

        @Override
        public ForwardInfo[] newArray(int size) {
            return new ForwardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.forward_count);
    }
}
