/*
 * Uploads the user's city, with province and district when given, to a server endpoint as one
 * scrambled form field, and reports success when the reply's err_no is 0. tryUploadUserCityAsync
 * runs uploadUserCity on a new ThreadPlus worker. uploadUserCity calls uploadUserLocation with
 * empty province and district. uploadUserLocation builds the JSON, packs it with packFingerprint
 * and posts it. getInstance holds one shared instance, though the public constructor also allows
 * others.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Base64;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.ss.android.common.util.CommonConstants;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUploadHelper {
    private static final String TAG = "LocationUploadHelper";
    private static final String USER_CITY_DATA_MOCK_KEY = "csinfo";

    private static LocationUploadHelper sInstance;

    private final Context mContext;
    private final ServerLocationChangeHelper mSettings;

    public static synchronized LocationUploadHelper getInstance(Context context) {
        if (sInstance == null) {
            // Keeping the application context stops the shared instance from holding on to an
            // Activity passed in by a caller.
            sInstance = new LocationUploadHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public LocationUploadHelper(Context context) {
        mContext = context;
        mSettings = new ServerLocationChangeHelper(context);
    }

    public static String packFingerprint (JSONObject fpDataJson) {
        // Null or empty JSON gives null instead of an encoded string.
        if (null == fpDataJson || fpDataJson.length() == 0) {
            return null;
        }
        try {
            byte[] fpData = fpDataJson.toString().getBytes("UTF-8");
            // Each UTF-8 byte is XORed with this one fixed byte, then Base64 encoded URL-safe
            // without line breaks; e.g. the 7-byte text {"a":1} becomes 7 scrambled bytes and a
            // 12-character string.
            byte key = (byte)0x9D;
            for (int i = 0, len = fpData.length; i < len; i++) {
                fpData[i] ^= key;
            }
            return Base64.encodeToString(fpData, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 异步上传城市信息
     */
    public void tryUploadUserCityAsync(String changedUserCity) {
        final String userCity = changedUserCity;
        Runnable thread = new Runnable() {
            @Override
            public void run() {
                uploadUserCity(userCity);
            }
        };
        // The upload's boolean result is dropped here, so callers of the async method learn
        // nothing about success.
        new ThreadPlus(thread, "user_loc_uplode", true).start();
    }

    /**
     * 上传用户城市名
     *
     * @return 是否上传成功
     */
    @WorkerThread
    public boolean uploadUserCity(@NonNull String currentUserCity) {
        return uploadUserLocation("", currentUserCity, "");
    }

    @WorkerThread
    public boolean uploadUserLocation(@Nullable String currentProvince, @Nullable String currentCity,
                                      @Nullable String currentDistrict) {
        boolean uploadSuccess = false;
        // Without a city there is nothing to send, so it returns false before any network check or
        // request.
        if (StringUtils.isEmpty(currentCity)) {
            return uploadSuccess;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return uploadSuccess;
        }
        // Stays -1 unless a non-empty reply parses as JSON; optInt yields 0 when err_no is absent,
        // so such a reply without that key counts as success.
        int httpStateCode = -1;
        JSONObject fpDataJson = new JSONObject();
        try {
            fpDataJson.put("city_name", currentCity);
            // Seconds, not milliseconds: e.g. 12,345,678 ms becomes 12,345 by integer division.
            fpDataJson.put("submit_time", System.currentTimeMillis() / 1000);
            if (!StringUtils.isEmpty(currentProvince)) {
                fpDataJson.put("province_name", currentProvince);
            }
            if (!StringUtils.isEmpty(currentDistrict)) {
                fpDataJson.put("district_name", currentDistrict);
            }
        } catch (JSONException e) {
            return uploadSuccess;
        }
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair(USER_CITY_DATA_MOCK_KEY, packFingerprint(fpDataJson)));
        try {
            String response = NetworkUtils.executePost(20 * 1024, CommonConstants.USER_CITY_UPLOAD_URL, parameters);
            if (!StringUtils.isEmpty(response)) {
                JSONObject responseJson = new JSONObject(response);
                httpStateCode = responseJson.optInt("err_no");
            }

        } catch (Exception e) {
            // Errors from the post or from parsing the reply are only logged at debug level, and
            // the code stays -1, so the method returns false.
            Logger.d(TAG, "user city exception:" + e.toString());
        }
        uploadSuccess = (httpStateCode == 0);
        return uploadSuccess;
    }
}
