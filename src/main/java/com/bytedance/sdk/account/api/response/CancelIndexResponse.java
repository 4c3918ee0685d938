/*
 * Result fields of an account response, added to the success flag and error code held by
 * BaseApiResponse. Callers set the public fields directly after construction.
 */
package com.bytedance.sdk.account.api.response;

import android.support.annotation.Nullable;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

import java.util.List;

import org.json.JSONObject;

public class CancelIndexResponse extends BaseApiResponse {

    public boolean hasMobile;
    public boolean identified;
    public int protocol;
    /**
     * Boxed rather than primitive, so it can be null as well as true or false.
     */
    public @Nullable Boolean auditStatus;
    public JSONObject rawData;

    public List<Conditions> conditionsList;

    public static class Conditions {
        public String text;
    }

    public CancelIndexResponse(boolean mSuccess, int mErrorCode) {
        super(mSuccess, mErrorCode);
    }
}
