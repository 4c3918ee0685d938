/*
 * Attaches app and device identity to outgoing requests in two ways. The constructor registers
 * query-style custom parameters once with NetUtil. Each intercepted request then gets a new header
 * list before it is passed down the chain. Header values are read from SystemUtils, CRMApplication
 * and TeaAgent on every call, so per-request headers follow the current device and install ids,
 * while the constructor's parameters stay fixed.
 */
package com.bytedance.ad.crm.dependencies.ttnet;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.utils.SystemUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public final class CrmInterceptor2TT implements Interceptor {

    public CrmInterceptor2TT() {
        // If encoding the device info throws, the device_info entry and every parameter after it
        // are never registered, because the exception skips the rest of the block.
        try {
            NetUtil.addCustomParams("app_type" ,"FlyFish");
            NetUtil.addCustomParams("app-name" ,SystemUtils.getAppName(CRMApplication.getAppContext()));
            NetUtil.addCustomParams("app_version",SystemUtils.getAppVersionName(CRMApplication.getAppContext()));
            NetUtil.addCustomParams("device_info", URLEncoder.encode(SystemUtils.getDeviceInfo(CRMApplication.getAppContext()),"utf-8"));
            // Captured once when the interceptor is built, unlike the time header, which is set on
            // each request.
            NetUtil.addCustomParams("time","" + System.currentTimeMillis());
            NetUtil.addCustomParams("device_type",android.os.Build.MODEL);
            NetUtil.addCustomParams("channel" ,  CRMApplication.getChannelStr());
            NetUtil.addCustomParams("device_platform","android");
            NetUtil.addCustomParams("aid","YOUR_APP_ID");
            NetUtil.addCustomParams("os_version" ,android.os.Build.VERSION.RELEASE);
            NetUtil.addCustomParams("version_code" ,""+ SystemUtils.getAppVersionCode(CRMApplication.getAppContext()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        // Both ids must be non-empty, so neither is added until both are known; once they are,
        // every request adds them again.
        if(!TextUtils.isEmpty(TeaAgent.getServerDeviceId()) && !TextUtils.isEmpty(TeaAgent.getInstallId())){
            NetUtil.addCustomParams("did",TeaAgent.getServerDeviceId());
            NetUtil.addCustomParams("iid",TeaAgent.getInstallId());
        }
        Request request = chain.request();
        String appVersion = SystemUtils.getAppVersionName(CRMApplication.getAppContext());
        List<Header> headers;
        if (request.getHeaders() != null) {
            // Copying into a new list leaves the original request's headers unchanged. The entries
            // below are appended rather than replaced, so a header the caller already set appears
            // twice.
            headers = new LinkedList<Header>(request.getHeaders());
        } else {
            headers = new LinkedList<Header>();
        }
        headers.add(new Header("app-type" ,"FlyFish"));
        headers.add(new Header("app-name" ,SystemUtils.getAppName(CRMApplication.getAppContext())));
        headers.add(new Header("app-version",appVersion));
        headers.add(new Header("version-code" ,""+ SystemUtils.getAppVersionCode(CRMApplication.getAppContext())));
        headers.add(new Header("device-platform","Android"));
        headers.add(new Header("device-id",TeaAgent.getServerDeviceId()));
        // An encoding failure here propagates out of intercept and fails the request.
        headers.add(new Header("device-info", URLEncoder.encode(SystemUtils.getDeviceInfo(CRMApplication.getAppContext()),"utf-8")));
        headers.add(new Header("time","" + System.currentTimeMillis()));
        headers.add(new Header("appliction-name","smartcut"));
        headers.add(new Header("os-version" ,android.os.Build.VERSION.CODENAME));
        headers.add(new Header("did",TeaAgent.getServerDeviceId()));
        headers.add(new Header("iid",TeaAgent.getInstallId()));
        headers.add(new Header("channel" ,  CRMApplication.getChannelStr()));
        headers.add(new Header("aid","YOUR_APP_ID"));
        headers.add(new Header("device-type",android.os.Build.MODEL));

        Request.Builder requestBuilder = request.newBuilder().headers(headers);

        return chain.proceed(requestBuilder.build());
    }


}
