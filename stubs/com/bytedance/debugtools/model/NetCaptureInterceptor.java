// Stand-in for the debug tools SDK's network capture: a TTNet interceptor that records each request
// the app makes and its answer, for the network monitor (NetPacketManager) and the web log
// (NetworkLogManager). It sits in this package because NetworkStatisticsData's fields are
// package-private; they are filled as the web log screens read them: requestParams the query
// and fieldMap the request's form fields.
package com.bytedance.debugtools.model;

import com.bytedance.debugtools.manager.NetPacketManager;
import com.bytedance.debugtools.manager.NetworkLogManager;
import com.bytedance.retrofit2.ab;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.client.Request;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okio.Buffer;

public class NetCaptureInterceptor implements a_2 {
    @Override
    public ab<?> a(a_3 chain) throws Exception {
        Request request = chain.a();
        ADDebugNetModel model = new ADDebugNetModel();
        model.request = new ADDebugNetModel.Request();
        model.request.date = new Date();
        model.request.method = request.getMethod();
        model.request.url = request.getUrl();
        model.request.headers = request.getHeaders();
        model.request.body = new ADDebugNetModel.Body(bodyText(request.getBody()));
        ab<?> answer = chain.a(request);
        model.response = new ADDebugNetModel.Response();
        model.response.date = new Date();
        model.response.code = answer.b();
        model.response.headers = answer.c();
        model.response.body = new ADDebugNetModel.Body(answer.a().a());
        NetPacketManager.Companion.getInstance().addPacket(model);

        NetworkStatisticsData data = new NetworkStatisticsData();
        data.url = request.getUrl();
        data.startTime = model.request.date.getTime();
        data.endTime = model.response.date.getTime();
        data.requestLine = request.getMethod() + " " + request.getPath();
        data.requestHeaders = request.getHeaders();
        data.requestParams = new LinkedHashMap<>();
        HttpUrl url = HttpUrl.parse(request.getUrl());
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                data.requestParams.put(name, url.queryParameter(name));
            }
        }
        data.fieldMap = formFields(request.getBody());
        data.statusCode = answer.b();
        data.responseHeaders = answer.c();
        data.responseBody = answer.a().a();
        NetworkLogManager.getInstance().add(data);
        return answer;
    }

    private static String bodyText(RequestBody body) throws java.io.IOException {
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    private static Map<String, String> formFields(RequestBody body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                fields.put(form.name(i), form.value(i));
            }
        }
        return fields;
    }
}
