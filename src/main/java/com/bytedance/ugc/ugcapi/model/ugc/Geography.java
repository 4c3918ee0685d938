/*
 * Holds a longitude, latitude and position text. An instance can be built from a JSONObject, from
 * a Parcel, or directly from values. Gson maps the JSON keys onto the prefixed fields. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Geography implements SerializableCompat, Parcelable {

    public static final Parcelable.Creator<Geography> CREATOR = new Parcelable.Creator<Geography>() {
        @Override
        public Geography createFromParcel(Parcel parcel) {
            return new Geography(parcel);
        }

        @Override
        public Geography[] newArray(int size) {
            return new Geography[size];
        }
    };
    @SerializedName("longitude")
    public float mLongitude;
    @SerializedName("latitude")
    public float mLatitude;
    @SerializedName("position")
    public String mPosition;


    public Geography(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // Both coordinates are read as strings and then parsed. A missing key makes
                // optString return "", so Float.valueOf throws and the catch leaves the remaining
                // coordinates at 0. With {"longitude":"116.4"}, mLongitude becomes 116.4 and
                // mLatitude stays 0.0.
                mLongitude = Float.valueOf(jsonObject.optString("longitude"));
                mLatitude = Float.valueOf(jsonObject.optString("latitude"));
            } catch (Exception e) {
                // unparsable coordinates are left at their defaults
            }
            // Position is read outside the try, so it is set even when parsing the coordinates
            // fails. A missing key yields "".
            mPosition = jsonObject.optString("position");
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match the reads in Geography(Parcel): longitude, then latitude, then
        // position.
        parcel.writeFloat(this.mLongitude);
        parcel.writeFloat(this.mLatitude);
        parcel.writeString(this.mPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves both coordinates at 0 and position null.
     */
    public Geography(){

    }
    protected Geography(Parcel parcel) {
        super();
        this.mLongitude = parcel.readFloat();
        this.mLatitude = parcel.readFloat();
        this.mPosition = parcel.readString();
    }

    public Geography(float mLongitude, float mLatitude, String mPosition) {
        super();
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
        this.mPosition = mPosition;
    }
}
