/*
 * Animation rule holding a key and a serialized JSON data string. It is filled from one
 * {"key","data"} object by extractRules or read, and written back by write or toString.
 * extractRuleList builds many rules at once from an object whose keys name animations.
 */
package com.ss.android.vangogh.rules;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Van gogh animation rule van gogh animation rule.
 */
public class VanGoghAnimationRule extends VanGoghRules<VanGoghAnimationRule> {
    private String mKey;
    private String mData;

    /**
     * Extract rules.
     *
     * @param rule the rule
     */
    @Override
    public void extractRules(String rule) {
        // Malformed JSON is only logged and leaves earlier fields unchanged; missing keys become
        // empty strings through optString.
        try {
            JSONObject json = new JSONObject(rule);
            mKey = json.optString("key");
            mData = json.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public String getData() {
        return mData;
    }

    /**
     * Gets key.
     *
     * @return the key
     */
    public String getKey() {
        return mKey;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so fields that were never set are left out.
            json.putOpt("key", mKey);
            json.putOpt("data", mData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Extract rule list list.
     *
     * @param rule the rule
     * @return the list
     */
    public static List<VanGoghRules<?>> extractRuleList(String rule) {
        List<VanGoghRules<?>> list = new ArrayList<>();
        if (TextUtils.isEmpty(rule)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(rule);
            Iterator<String> it = jsonObject.keys();
            // Example: {"fade":{"from":0}} yields one rule with key "fade" and data {"from":0}. A
            // value that is not an object makes toString fail on null; the catch below ends the
            // loop and keeps the rules added so far.
            while (it.hasNext()) {
                VanGoghAnimationRule anim = new VanGoghAnimationRule();
                anim.mKey = it.next();
                anim.mData = jsonObject.optJSONObject(anim.mKey).toString();
                list.add(anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void write(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.putOpt("data", mData);
            json.putOpt("key", mKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public VanGoghAnimationRule read(JSONObject json) {
        if (json == null) {
            return this;
        }
        // Missing keys read as empty strings, while write leaves out fields that are null.
        mData = json.optString("data");
        mKey = json.optString("key");
        return this;
    }
}
