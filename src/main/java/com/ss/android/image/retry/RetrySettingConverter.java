/*
 * Turns a settings JSON string into a RetrySettingModel of 0/1 flags and two integer timeout
 * arrays. Errors are printed, not thrown, and DefaultRetrySettingModel's values are returned
 * instead when the string is not JSON or either array is missing; from always returns null.
 */
package com.ss.android.image.retry;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrySettingConverter implements ITypeConverter< RetrySettingModel> {
    @Override
    public RetrySettingModel to(String json) {
        RetrySettingModel model = new RetrySettingModel();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        if (jsonObject != null) {
            // optInt gives 0 for an absent key, so a flag missing from valid JSON becomes false,
            // even repeat_request_open, which defaults to true.
            model.open = jsonObject.optInt("use_dynamic_strategy") == 1 ? true : false;

            model.connectTimeOuts = getListByJSON(jsonObject, "retry_connect_timeout");
            model.readTimeOuts = getListByJSON(jsonObject, "retry_read_timeout");
            model.repeatRequestOpen = jsonObject.optInt("repeat_request_open") == 1 ? true : false;

            model.enableMd5Verify = jsonObject.optInt("md5_verify_enable") == 1 ? true : false;
            model.enableXLengthVerify = jsonObject.optInt("xlength_verify_enable") == 1 ? true : false;
            model.enableContentTypeVerify = jsonObject.optInt("contenttype_verify_enable") == 1 ? true : false;
            // E.g. {"retry_connect_timeout":[1000]} lacks the read array, so all parsed flags are
            // dropped in favour of the defaults.
            if(model.connectTimeOuts != null && model.readTimeOuts != null){
                return model;
            }
        }

        return new DefaultRetrySettingModel().create();
    }

    private ArrayList<Integer> getListByJSON(JSONObject jsonObject, String key){
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if(jsonArray != null){
            int listSize = jsonArray.length();
            ArrayList<Integer> list = new ArrayList<>(listSize);
            for(int i = 0; i < listSize; i++){
                try {
                    // A non-numeric element ends the loop, e.g. [1000, "x", 3000] yields [1000];
                    // an empty array gives an empty list, which the caller accepts.
                    list.add(jsonArray.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // keep the values read so far
                    break;
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public String from(RetrySettingModel value) {
        return null;
    }
}
