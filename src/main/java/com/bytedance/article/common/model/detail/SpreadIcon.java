/*
 * Carries an icon URL, a label and a target URL, built from a serializable entity or a JSON
 * object, and is passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order: icon, label, target. isValidSpreadIcon requires all
 * three fields to be non-empty.
 */
package com.bytedance.article.common.model.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class SpreadIcon implements Parcelable {
    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SpreadIcon> CREATOR = new Creator<SpreadIcon>() {
        @Override
        public SpreadIcon createFromParcel(Parcel parcel) {
            return new SpreadIcon(parcel);
        }

        @Override
        public SpreadIcon[] newArray(int size) {
            return new SpreadIcon[size];
        }
    };
    public String mIconUrl;
    public String mLabel;
    public String mTargetUrl;

    public static class SpreadIconEntity implements SerializableCompat {
        public String icon_url;
        public String label;
        public String target_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies the fields as they are, so null entity fields stay null, unlike the JSON path, which
     * defaults to "".
     */
    public static SpreadIcon fromSpreadIconEntity(SpreadIconEntity spreadIconEntity) {
        if (spreadIconEntity == null) {
            return null;
        }
        SpreadIcon spreadIcon = new SpreadIcon();
        spreadIcon.mIconUrl = spreadIconEntity.icon_url;
        spreadIcon.mLabel = spreadIconEntity.label;
        spreadIcon.mTargetUrl = spreadIconEntity.target_url;
        return spreadIcon;
    }

    public static SpreadIcon extractFromIconInfoJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        SpreadIcon spreadIcon = new SpreadIcon();
        // Missing keys become "", which isValidSpreadIcon then rejects.
        spreadIcon.mIconUrl = json.optString("icon_url", "");
        spreadIcon.mLabel = json.optString("label", "");
        spreadIcon.mTargetUrl = json.optString("target_url", "");
        return spreadIcon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order must match the reads in the Parcel constructor, or the fields come back
        // swapped.
        parcel.writeString(this.mIconUrl);
        parcel.writeString(this.mLabel);
        parcel.writeString(this.mTargetUrl);
    }

    public SpreadIcon() {
    }

    protected SpreadIcon(Parcel parcel) {
        this.mIconUrl = parcel.readString();
        this.mLabel = parcel.readString();
        this.mTargetUrl = parcel.readString();
    }

    public boolean isValidSpreadIcon() {
        // Example: an icon and target with label "" gives false.
        return (TextUtils.isEmpty(this.mIconUrl) || TextUtils.isEmpty(this.mLabel) || TextUtils.isEmpty(this.mTargetUrl)) ? false : true;
    }
}
