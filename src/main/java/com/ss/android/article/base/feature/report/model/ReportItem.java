/*
 * Selectable report reason with a numeric type, a display text and a selection flag. Gson fills it
 * from JSON, where the "text" key maps to content. It is also Parcelable, so it can be passed in
 * Intents or Bundles. The two parse overloads turn a JSONObject or JSONArray into one item or a
 * list by serializing them to a string and deserializing with Gson.
 */
package com.ss.android.article.base.feature.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可举报的item
 */
public class ReportItem implements Parcelable {
    @SerializedName("type")
    public int type;
    @SerializedName("text")
    public String content;

    /**
     * Gson also reads and writes this field under its own name, since Gson includes non-transient
     * fields by default; the parcel carries it too.
     */
    public boolean isSelected = false;

    /**
     * Valid only with non-empty text and a non-negative type; type 0 with text "spam" passes,
     * while type -1 or empty text fails.
     */
    public boolean isValid() {
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        if (type < 0) {
            return false;
        }

        return true;
    }

    public static ReportItem parse(JSONObject itemObj) {
        if (itemObj == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ReportItem>() {
        }.getType();
        // Each call builds a new Gson and goes through the string form, so a null input yields
        // null and a malformed field fails in Gson.
        return gson.fromJson(itemObj.toString(), type);
    }

    public static List<ReportItem> parse(JSONArray itemArray) {
        if (itemArray == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<ReportItem>>() {
        }.getType();
        return gson.fromJson(itemArray.toString(), type);
    }

    public ReportItem() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: the int type, then the
     * string, then the flag byte.
     */
    protected ReportItem(Parcel in) {
        type = in.readInt();
        content = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
        // The boolean is encoded as byte 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ReportItem> CREATOR = new Creator<ReportItem>() {
        @Override
        public ReportItem createFromParcel(Parcel in) {
            return new ReportItem(in);
        }

        @Override
        public ReportItem[] newArray(int size) {
            return new ReportItem[size];
        }
    };
}
