/*
 * Declares the account calls as annotated interface methods, each returning a b_2 typed by the
 * body it yields: ssoLogin and misLogin give BaseResponse-wrapped user entities, and the others
 * give raw String bodies that the caller parses. Paths sit in the annotations, and values are
 * bound by name, such as code, device_id and telephone.
 */
package com.bytedance.ad.network.service;

import com.bytedance.ad.account.entity.MisUserInfo;
import com.bytedance.ad.account.entity.SSOUserInfo;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.ae;
import com.bytedance.retrofit2.http.b;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.x;
import com.bytedance.retrofit2.http.z;

import java.util.Map;

import okhttp3.RequestBody;

public interface AccountService {

    @h(a = "/crm/v2/api/account/info/")
    b_2<String> crmLogin(@QueryMap Map<String, String> map);

    @h(a = "/crm/v2/api/account/get-sso-user-info/")
    b_2<BaseResponse<SSOUserInfo>> ssoLogin(@z(a = "code") String code);

    /**
     * This is the only method whose annotation carries no path; its one argument is a String named
     * url.
     */
    @h
    b_2<BaseResponse<MisUserInfo>> misLogin(@ae String url);

    @t(a = "/crm/v2/api/push/init/")
    b_2<String> initPush(@b RequestBody params);

    @h(a = "/crm/v2/api/account/send-bind-verification-code/{telephone}/")
    b_2<String> sendPhoneVerifyCode(@x(a = "telephone") String phoneNumber);

    @t(a = "/crm/v2/api/account/telphone-update/")
    b_2<String> updatePhoneNumber(@b RequestBody json);

    @h(a = "/crm/v2/api/crm-logout/")
    b_2<String> logoutPush(@z(a = "device_id") String deviceId);

    @h(a = "/crm/v2/api/user/settings/")
    b_2<String> getUserSetting();
}
