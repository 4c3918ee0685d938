package com.bytedance.ad.network.service;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.b;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.z;

import okhttp3.RequestBody;

/**
 * The caller builds the body and receives the reply as an unparsed String.
 */
public interface MainService {
    @t(a = "/bff/mobile/call/makecall/")
    b_2<String> getVirtualPhoneNumber(@b RequestBody paramsBody);

    /** The sales data of the days from startDate to endDate (yyyy-MM-dd): their totals and one row a day. */
    @h(a = "/bff/mobile/sale/data_detail")
    b_2<String> getSaleDataDetail(@z(a = "start_date") String startDate, @z(a = "end_date") String endDate);
}
