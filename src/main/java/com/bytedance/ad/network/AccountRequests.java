package com.bytedance.ad.network;

import android.app.Activity;

import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.business.main.entity.PushInitResult;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.ad.network.service.AccountService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bytedance.retrofit2.b_2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The account requests, and the way every *Api class of the app runs one: the call runs on the io
 * scheduler and its body is parsed into BaseResponse of the caller's class; a successful answer goes
 * to onResponse there, then to onSuccess on the main thread, and a failed one to onFailure with its
 * message. A request that cannot be made or parsed ends in onError. Nothing is delivered to an
 * activity that is already destroyed.
 */
public class AccountRequests {

    public interface ResponseCallback<E> {
        /** Runs on the io thread before onSuccess, for work that must stay off the main thread. */
        default void onResponse(BaseResponse<E> response) {
        }

        void onSuccess(BaseResponse<E> response);

        void onFailure(BaseResponse<E> response, String message);

        void onError(Throwable throwable);
    }

    public interface RequestBeanCallback<E> extends ResponseCallback<E> {
    }

    protected static <S> S createService(Class<S> serviceClass) {
        return ServiceProvider.INSTANCE.getService(serviceClass);
    }

    protected static <S> S createServiceAt(String baseUrl, Class<S> serviceClass) {
        return ServiceProvider.INSTANCE.refreshService(serviceClass, baseUrl);
    }

    protected static RequestBody toJsonBody(Map<String, ?> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }

    protected static <E> void executeAndDispatch(b_2<String> call, Class<E> clz, Activity activity, ResponseCallback<E> callback) {
        Observable.fromCallable(() -> {
            String body = call.execute().body();
            BaseResponse<E> response = new Gson().fromJson(body, TypeToken.getParameterized(BaseResponse.class, clz).getType());
            if (isSuccessful(response)) {
                callback.onResponse(response);
            }
            return response;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (activity == null || !activity.isDestroyed()) {
                        if (isSuccessful(response)) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(response, response.msg);
                        }
                    }
                }, throwable -> {
                    if (activity == null || !activity.isDestroyed()) {
                        callback.onError(throwable);
                    }
                });
    }

    private static boolean isSuccessful(BaseResponse<?> response) {
        return "success".equals(response.status) || "0".equals(response.errorCode);
    }

    /** The CRM user of the signed-in account, with its tenants. */
    public static void fetchUserSetting(Activity activity, ResponseCallback<CRMUser> callback) {
        executeAndDispatch(createService(AccountService.class).crmLogin(Collections.emptyMap()),
                CRMUser.class, activity, callback);
    }

    /** The CRM user of the signed-in account in the given tenant. */
    public static <E> void loginCrmByClue(String tenantId, Activity activity, Class<E> clz, ResponseCallback<E> callback) {
        executeAndDispatch(createService(AccountService.class).crmLogin(Collections.singletonMap("account_id", tenantId)),
                clz, activity, callback);
    }

    public static void initPush2(Activity activity, ResponseCallback<PushInitResult> callback) {
        executeAndDispatch(createService(AccountService.class).initPush(toJsonBody(new HashMap<String, Object>())),
                PushInitResult.class, activity, callback);
    }

    public static void logoutPush2(Activity activity, ResponseCallback<Object> callback) {
        executeAndDispatch(createService(AccountService.class).logoutPush(null), Object.class, activity, callback);
    }

    public static void sendPhoneVerifyCode2(String phoneNumber, Activity activity, ResponseCallback<Object> callback) {
        executeAndDispatch(createService(AccountService.class).sendPhoneVerifyCode(phoneNumber), Object.class, activity, callback);
    }

    public static void updatePhoneNumber2(String code, String phoneNumber, Activity activity, ResponseCallback<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("telephone", phoneNumber);
        params.put("code", code);
        executeAndDispatch(createService(AccountService.class).updatePhoneNumber(toJsonBody(params)), Object.class, activity, callback);
    }
}
