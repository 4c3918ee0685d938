/*
 * Holds one emoji entry (an integer code, a text value and a local drawable resource id) and moves
 * it between JSON, Gson field names and Android Parcels. parse fills only code and value, so a
 * parsed entry keeps localDrawableId at -1 and counts as invalid until setLocalDrawableId is
 * called. parseToList and parseToMap run parse over each array element, and the map keys codes by
 * value. createDeleteEmojiModel builds the special delete-button entry from app resources.
 */
package com.ss.android.emoji.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.emoji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * emoji的model
 */
public class EmojiModel implements Parcelable {
    @SerializedName("code") private int code;
    @SerializedName("value") private String value;

    /**
     * -1 means no local drawable; isInvalid rejects any value at or below -1.
     */
    private int localDrawableId = -1;


    public EmojiModel() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them (code, value, drawable id);
     * changing one order without the other scrambles the fields.
     */
    protected EmojiModel(Parcel in) {
        code = in.readInt();
        value = in.readString();
        localDrawableId = in.readInt();
    }

    public static final Creator<EmojiModel> CREATOR = new Creator<EmojiModel>() {
        @Override
        public EmojiModel createFromParcel(Parcel in) {
            return new EmojiModel(in);
        }

        @Override
        public EmojiModel[] newArray(int size) {
            return new EmojiModel[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(value);
        dest.writeInt(localDrawableId);
    }

    public static EmojiModel createDeleteEmojiModel(Context context) {
        EmojiModel emoji = new EmojiModel();
        // Integer.MAX_VALUE gives the delete entry a code that passes the code > 0 check in
        // isInvalid.
        emoji.setCode(Integer.MAX_VALUE);
        emoji.setLocalDrawableId(R.drawable.emoji_delete);
        emoji.setValue(context.getResources().getString(R.string.emoji_delete_btn));
        return emoji;
    }

    public boolean isInvalid() {
        // Example: a parsed entry with code 5 and value "[ab]" is still invalid, because its
        // localDrawableId stays -1 until set.
        return TextUtils.isEmpty(value) || localDrawableId <= -1 || code <= 0;
    }


    public static List<EmojiModel> parseToList(JSONArray arr) {
        if (arr == null) {
            return null;
        }

        List<EmojiModel> list = new ArrayList<>();
        for (int i=0; i< arr.length(); i++) {
            // optJSONObject returns null for elements that are not objects, and parse then returns
            // null, so such elements are skipped.
            JSONObject object = arr.optJSONObject(i);
            EmojiModel model = parse(object);
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    public static EmojiModel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        EmojiModel model = new EmojiModel();
        // Missing keys fall back to optInt's 0 and optString's default, and a code of 0 makes the
        // entry fail isInvalid.
        model.setCode(json.optInt("code"));
        model.setValue(json.optString("value"));
        return model;
    }

    public static Map<String, Integer> parseToMap(JSONArray arr) {
        if (arr == null) {
            return null;
        }

        Map<String, Integer> map = new HashMap<>();
        for (int i=0; i<arr.length(); i++) {
            JSONObject object = arr.optJSONObject(i);
            EmojiModel model = parse(object);
            if (model != null) {
                // Duplicate values overwrite, so the last element with a given value wins.
                map.put(model.getValue(), model.getCode());
            }
        }
        return map;
    }
}
