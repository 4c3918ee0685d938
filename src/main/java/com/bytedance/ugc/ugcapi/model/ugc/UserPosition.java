/*
 * Describes a clickable span of text, from mStart to mEnd, that opens mSchema; Gson fills the
 * fields through their serialized names, and Parcel carries them between components.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 可跳转对象
 */
public class UserPosition implements Parcelable {
    @SerializedName("start")
    public int mStart;//开始坐标

    @SerializedName("end")
    public int mEnd;//结束坐标

    @SerializedName("schema")
    public String mSchema;//跳转链接


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mStart);
        dest.writeInt(this.mEnd);
        dest.writeString(this.mSchema);
    }

    public static final Creator<UserPosition> CREATOR = new Creator<UserPosition>() {
        @Override
        public UserPosition createFromParcel(Parcel in) {
            return new UserPosition(in);
        }

        @Override
        public UserPosition[] newArray(int size) {
            return new UserPosition[size];
        }
    };

    public UserPosition() {
    }

    /**
     * Reads the two ints and the string in the same order writeToParcel writes them; changing one
     * side alone shifts every later field.
     */
    protected UserPosition(Parcel in) {
        this.mStart = in.readInt();
        this.mEnd = in.readInt();
        this.mSchema = in.readString();
    }
}
