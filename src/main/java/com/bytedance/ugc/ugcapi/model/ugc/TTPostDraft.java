/*
 * Draft of a post being submitted. It holds the TTPost together with the forward flag, city,
 * concern id, source and extension JSON, and is passed between Android components as a Parcelable.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态草稿对象，包含WTT参数，数据用于提交动态
 *
 */

public class TTPostDraft implements android.os.Parcelable {

    public TTPost mPost;
    public boolean isForward;
    public String mCity;
    public String mExtJson; // 针对Post特有的逻辑中，可以根据业务进行扩展
    public String wttParamsBuilder;
    public long mConcernId;
    public int mFromWhere; // 动态来源

    /**
     * wttParamsBuilder is not set here and stays null until assigned directly.
     */
    public TTPostDraft(TTPost post, boolean forward, String city, long concernId, int fromWhere, String extJson) {
        mPost = post;
        isForward = forward;
        mCity = city;
        mConcernId = concernId;
        mFromWhere = fromWhere;
        mExtJson = extJson;
    }

    /**
     * Reads fields in the order writeToParcel writes them. Both methods must change together, or
     * later fields will be read from the wrong bytes.
     */
    protected TTPostDraft(Parcel in) {
        isForward = in.readByte() != 0;
        mCity = in.readString();
        mConcernId = in.readLong();
        mFromWhere = in.readInt();
        mExtJson = in.readString();
        wttParamsBuilder = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isForward ? 1 : 0));
        dest.writeString(mCity);
        dest.writeLong(mConcernId);
        dest.writeInt(mFromWhere);
        dest.writeString(mExtJson);
        dest.writeString(wttParamsBuilder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TTPostDraft> CREATOR = new Creator<TTPostDraft>() {
        @Override
        public TTPostDraft createFromParcel(Parcel in) {
            return new TTPostDraft(in);
        }

        @Override
        public TTPostDraft[] newArray(int size) {
            return new TTPostDraft[size];
        }
    };
}
