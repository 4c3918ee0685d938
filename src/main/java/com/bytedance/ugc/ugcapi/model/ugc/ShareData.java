/*
 * Carries five share strings and makes them Parcelable. A parcel round trip restores each field in
 * the order it was written, including nulls.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享model
 */
public class ShareData implements Parcelable {
    public String mTitle;
    public String mContent;
    public String mImageUrl;
    public String mShareUrl;
    public String mShareSource;

    /**
     * Leaves all five fields null.
     */
    public ShareData() {
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel source) {
            return new ShareData(source);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in ShareData(Parcel). writeString accepts null and
        // readString returns it, so unset fields come back as null.
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mImageUrl);
        dest.writeString(mShareUrl);
        dest.writeString(mShareSource);
    }

    protected ShareData(Parcel in) {
        mTitle = in.readString();
        mContent = in.readString();
        mImageUrl = in.readString();
        mShareUrl = in.readString();
        mShareSource = in.readString();
    }
}
