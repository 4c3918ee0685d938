package com.bytedance.ad.network.service;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.b;
import com.bytedance.retrofit2.http.t;

import okhttp3.RequestBody;

/**
 * The caller builds the body and receives the reply as an unparsed String.
 */
public interface MainService {
    @t(a = "/bff/mobile/call/makecall/")
    b_2<String> getVirtualPhoneNumber(@b RequestBody paramsBody);
}
