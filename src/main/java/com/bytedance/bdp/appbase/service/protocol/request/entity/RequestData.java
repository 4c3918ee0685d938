/*
 * Immutable request body holding a string, a byte buffer, or both, which can cross a Parcel;
 * getRawData gives the bytes to send.
 */
package com.bytedance.bdp.appbase.service.protocol.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class RequestData implements Parcelable {
    public static final Creator<RequestData> CREATOR = new Creator<RequestData>() {
        @Override
        public RequestData createFromParcel(Parcel source) {
            return new RequestData(source);
        }

        @Override
        public RequestData[] newArray(int size) {
            return new RequestData[size];
        }
    };

    public final String stringData;
    public final byte[] bufferData;

    public RequestData(String string) {
        stringData = string;
        bufferData = null;
    }

    public RequestData(byte[] buffer) {
        stringData = null;
        bufferData = buffer;
    }

    public RequestData(JSONObject json) {
        stringData = null == json ? null : json.toString();
        bufferData = null;
    }

    public RequestData(String string, byte[] buffer) {
        stringData = string;
        bufferData = buffer;
    }

    protected RequestData(Parcel in) {
        stringData = in.readString();
        // Pairs with writeToParcel: the string comes first, then the array. A null array that was
        // written out reads back as null.
        bufferData = in.createByteArray();
    }

    /**
     * The buffer wins when both are set. Otherwise the string is encoded with the platform default
     * charset, and when neither is set an empty array is returned, never null.
     */
    public byte[] getRawData() {
        if (null != bufferData) {
            return bufferData;
        } else {
            return null == stringData ? new byte[0] : stringData.getBytes();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stringData);
        dest.writeByteArray(bufferData);
    }

    @Override
    public String toString() {
        // Only the string is shown; the buffer is left out.
        return "{stringData: " + stringData + "}";
    }
}
