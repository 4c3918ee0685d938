/*
 * Parcelable holder of one url, so it can go into a Parcel. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order, here the single url string.
 */
package com.ss.android.xigualive.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UrlList implements Parcelable {

    @SerializedName("url")
    public String url;

    public UrlList() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    protected UrlList(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<UrlList> CREATOR = new Parcelable.Creator<UrlList>() {
        @Override
        public UrlList createFromParcel(Parcel source) {
            return new UrlList(source);
        }

        @Override
        public UrlList[] newArray(int size) {
            return new UrlList[size];
        }
    };
}
