/*
 * Holds the short-video ad's button timings and colour, read through Gson's field names and passed
 * between Android components as a Parcelable. The parcel constructor and writeToParcel must use
 * the same field order, which is showColorTime, learnMoreBtnBg and then the three ints.
 */
package com.ss.android.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdShortVideoButtonInfo implements Parcelable {
    @SerializedName("show_button_time")
    public int showBtnTime;
    @SerializedName("show_button_transition_duration")
    public int showBtnAnimDuration;
    @SerializedName("show_color_time")
    public long showColorTime;
    @SerializedName("show_color_transition_duration")
    public int showColorAnimDuration;
    @SerializedName("learn_more_bg_color")
    public String learnMoreBtnBg;

    /**
     * The read order must match writeToParcel exactly; it differs from the field declaration
     * order, so reordering either side corrupts the values.
     */
    protected AdShortVideoButtonInfo(Parcel in) {
        showColorTime = in.readLong();
        learnMoreBtnBg = in.readString();
        showBtnTime = in.readInt();
        showBtnAnimDuration = in.readInt();
        showColorAnimDuration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(showColorTime);
        dest.writeString(learnMoreBtnBg);
        dest.writeInt(showBtnTime);
        dest.writeInt(showBtnAnimDuration);
        dest.writeInt(showColorAnimDuration);
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Creator<AdShortVideoButtonInfo> CREATOR = new Creator<AdShortVideoButtonInfo>() {
        @Override
        public AdShortVideoButtonInfo createFromParcel(Parcel in) {
            return new AdShortVideoButtonInfo(in);
        }

        @Override
        public AdShortVideoButtonInfo[] newArray(int size) {
            return new AdShortVideoButtonInfo[size];
        }
    };
}
