/*
 * Retrofit interface for account profile calls, with paths resolved against the base URL of the
 * Retrofit it is created from, such as through AccountClient.createOkService. The two GET calls
 * take no parameters. saveUserInfo posts name, description and avatar as form fields, and
 * saveExtraUserInfo posts each map entry as its own form field. Each method returns a Call to
 * execute or enqueue.
 */
package com.ss.android.account.http;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.ss.android.account.model.AccountExtraEditResponse;
import com.ss.android.account.model.AccountResponseModel;
import com.ss.android.account.model.BindMobileConfigResponse;
import com.ss.android.account.model.UserAuditModel;

import java.util.Map;

public interface IAccountApi {
    @GET("/2/user/audit_info/")
    Call<AccountResponseModel<UserAuditModel>> getUserAuditInfo();

    @FormUrlEncoded
    @POST("/2/user/update/v3/")
    public Call<AccountResponseModel<UserAuditModel>> saveUserInfo(@Field("name") String name, @Field("description") String description, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/user/profile/update_extra/")
    public Call<AccountExtraEditResponse> saveExtraUserInfo(@FieldMap Map<String,String> extraParams);

    @GET("/toutiao/bind_mobile_config")
    Call<BindMobileConfigResponse> getBindMobileConfig();


}
