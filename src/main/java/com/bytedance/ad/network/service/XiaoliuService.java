/*
 * Declares the calls for the channel list, a token, user info and per-device configuration, each
 * yielding a raw String body. Configuration is read and written under the same name,
 * echat_device_type, so a caller pairs getXiaoliuConfig and updateXiaoliuConfig through the same
 * deviceType value.
 */
package com.bytedance.ad.network.service;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.e;
import com.bytedance.retrofit2.http.g;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.z;

public interface XiaoliuService {

    /**
     * start_time and end_time are plain Strings, so their format is left to the caller; limit is
     * an int.
     */
    @h(a = "/backend/mobile/ctx/list/")
    b_2<String> getXiaoliuChannelList(
            @z(a = "start_time") String startTime,
            @z(a = "end_time") String endTime,
            @z(a = "limit") int limit);

    @h(a = "/backend/mobile/msg_path/token/")
    b_2<String> getXiaoliuToken();

    @h(a = "/platform/user/info/")
    b_2<String> getXiaoliuUserInfo();

    @h(a = "/backend/mobile/user/config/all/")
    b_2<String> getXiaoliuConfig(@z(a = "echat_device_type") int deviceType);

    @g
    @t(a = "/backend/mobile/user/config/update/")
    b_2<String> updateXiaoliuConfig(@e(a = "param") String param, @e(a = "value") int value,
            @e(a = "echat_device_type") int deviceType);
}
