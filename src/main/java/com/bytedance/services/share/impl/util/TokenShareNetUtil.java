/*
 * Requests a share token from a server, either a general token or one for system sharing, and
 * hands the result to an ITokenResponse. Both public methods send the same three query parameters
 * to different paths. Both route replies through handleResponse, which calls handleResult on
 * success or handleFailed with an error number. The callback is held only through a WeakReference,
 * so a pending request does not keep it alive; if it has been collected, the reply is dropped
 * without notice.
 */
package com.bytedance.services.share.impl.util;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.services.share.api.entity.TokenShareCreateBean;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TokenShareNetUtil {

    /**
     * Error number passed to onFailed for network failures, non-success HTTP replies and empty
     * bodies.
     */
    private static final int ERROR_NO_UNKNOWN = -1;
    private static final String BASE_URL = "https://is.api.example/";

    /**
     * Returns at once; the outcome arrives later through onComplete or onFailed on the callback.
     */
    public static void createTokenInfo(
            ITokenResponse callback, int tokenType, long group_id,  String shareUrl) {
        // The weak reference lets whatever owns the callback be collected while the request is
        // still in flight.
        final WeakReference<ITokenResponse> weakReference = new WeakReference<>(callback);
        ITokenApi api = RetrofitUtils.createSsService(BASE_URL, ITokenApi.class);

        Map<String, Object> param = new HashMap<>();
        param.put("token_type", tokenType);
        param.put("gid", group_id);
        param.put("share_url", shareUrl);
        api.createTokenInfo(param).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                handleFailed(weakReference, ERROR_NO_UNKNOWN);
            }

            @Override
            public void onResponse(Call<TokenResponse> call, SsResponse<TokenResponse> response) {
                handleResponse(weakReference, response);
            }
        });
    }

    /**
     * Uses the same parameters and reply handling as createTokenInfo and differs only in the
     * request path, so a change to either must be made in both.
     */
    public static void createSysShareTokenInfo(
            ITokenResponse callback, int tokenType, long group_id,  String shareUrl) {
        final WeakReference<ITokenResponse> weakReference = new WeakReference<>(callback);
        ITokenApi api = RetrofitUtils.createSsService(BASE_URL, ITokenApi.class);

        Map<String, Object> param = new HashMap<>();
        param.put("token_type", tokenType);
        param.put("gid", group_id);
        param.put("share_url", shareUrl);
        api.createSysShareTokenInfo(param).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                handleFailed(weakReference, ERROR_NO_UNKNOWN);
            }

            @Override
            public void onResponse(Call<TokenResponse> call, SsResponse<TokenResponse> response) {
                handleResponse(weakReference, response);
            }
        });
    }

    private static void handleResponse(WeakReference<ITokenResponse> weakReference, SsResponse<TokenResponse> response) {
        // Transport and HTTP failures and an empty body report -1. Otherwise the server's own status is
        // passed on, so a server status of -1 cannot be told apart from them.
        if (response == null || !response.isSuccessful()) {
            handleFailed(weakReference, ERROR_NO_UNKNOWN);
        } else {
            TokenResponse tokenResponse = response.body();
            if (tokenResponse == null) {
                handleFailed(weakReference, ERROR_NO_UNKNOWN);
                return;
            }
            // Success needs both status 0 and a data object. Status 0 with no data is reported as
            // a failure with error 0.
            if (tokenResponse.getStatus() == 0 && tokenResponse.getData() != null) {
                handleResult(weakReference, tokenResponse.getData());
            } else {
                handleFailed(weakReference, tokenResponse.getStatus());
            }
        }
    }

    /**
     * Delivers the data only if the callback is still reachable; otherwise the result is
     * discarded.
     */
    private static void handleResult(WeakReference<ITokenResponse> weakReference, TokenShareCreateBean data) {
        ITokenResponse callback = weakReference.get();
        if (weakReference == null || callback == null) {
            return;
        }
        callback.onComplete(data);
    }

    private static void handleFailed(WeakReference<ITokenResponse> weakReference, int errorNo) {
        ITokenResponse callback = weakReference.get();
        if (weakReference == null || callback == null) {
            return;
        }
        callback.onFailed(errorNo);
    }


    /**
     * Gson model of the reply body: an integer status, where 0 means success, and the token data.
     */
    public class TokenResponse implements Serializable {

        @SerializedName("status")
        private int status;
        @SerializedName("data")
        private TokenShareCreateBean data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public TokenShareCreateBean getData() {
            return data;
        }

        public void setData(TokenShareCreateBean data) {
            this.data = data;
        }
    }

    interface ITokenApi {

        @GET("/token/create/v1/")
        Call<TokenResponse> createTokenInfo(@QueryMap(encode = true) Map<String, Object> params);

        @GET("/token/sysshare/v1/")
        Call<TokenResponse> createSysShareTokenInfo(@QueryMap(encode = true) Map<String, Object> params);
    }

    /**
     * onComplete receives the server's data. onFailed receives -1, the server's non-zero status,
     * or 0 when a successful status came without data.
     */
    public interface ITokenResponse {

        void onComplete(TokenShareCreateBean bean);

        void onFailed(int error);
    }
}
