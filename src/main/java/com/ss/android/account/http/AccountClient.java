/*
 * Builds Retrofit service proxies for a given base URL through RetrofitUtils. Both methods lock on
 * the class, and an empty base URL gives a null Retrofit that is still passed on to createService.
 */
package com.ss.android.account.http;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttnet.utils.RetrofitUtils;

public class AccountClient {

    private static synchronized Retrofit getOkRetrofit(String baseUrl) {
        if (StringUtils.isEmpty(baseUrl)) {
            return null;
        }
        return RetrofitUtils.getOkRetrofit(baseUrl);
    }
    
    public static synchronized <S> S createOkService(String baseUrl, final Class<S> service) {
        return RetrofitUtils.createService(getOkRetrofit(baseUrl), service);
    }
}
