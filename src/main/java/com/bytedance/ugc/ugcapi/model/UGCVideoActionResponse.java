/*
 * Carries the error code, error tips and message of a video action API reply, with Gson names
 * err_no, err_tips and message, and exposes the code and tips through ApiResponse. It can also
 * travel between Android components as a Parcelable.
 */
package com.bytedance.ugc.ugcapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.article.common.http.ApiResponse;

public class UGCVideoActionResponse implements ApiResponse, SerializableCompat, Parcelable {
    private static final long serialVersionUID = -3421113862435896477L;

    @SerializedName("err_no")
    public int mErrorCode;
    @SerializedName("err_tips")
    public String mErrorTips;

    @SerializedName("message")
    public String mMessage;

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorTips() {
        return mErrorTips;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes int, string, string; the Parcel constructor must read in this same order or the
        // fields shift.
        parcel.writeInt(mErrorCode);
        parcel.writeString(mErrorTips);
        parcel.writeString(mMessage);
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    public UGCVideoActionResponse() {
    }

    protected UGCVideoActionResponse(Parcel in) {
        this.mErrorCode = in.readInt();
        this.mErrorTips = in.readString();
        this.mMessage = in.readString();
    }

    /**
     * Android rebuilds instances through this creator, which calls the Parcel constructor.
     */
    public static final Creator<UGCVideoActionResponse> CREATOR = new Creator<UGCVideoActionResponse>() {
        @Override
        public UGCVideoActionResponse createFromParcel(Parcel parcel) {
            return new UGCVideoActionResponse(parcel);
        }

        @Override
        public UGCVideoActionResponse[] newArray(int size) {
            return new UGCVideoActionResponse[size];
        }
    };
}
