// Stand-in for the passport sign-in SDK's client: each call is a form POST to a passport path of
// the account host, answered in that backend's envelope (status, error_code, msg, data). Once the
// app has set its host adapter (com.ss.android.account.f), the host names the account host and
// its HTTP client sends the request (through the app's network layer), its error mapping gives
// the code of a failed request, and its event tracker is told the signed-in user; before that
// the app's configuration names the host (MpConfig accountUrl: the backend stand-in on this
// machine) and the request is sent here. The session cookies the service sets go into the app's
// CookieManager, as the SDK shares its session with the app's requests, and its CSRF cookie is
// sent back as X-CSRFTOKEN. Answers come back on the main thread; a request that fails to reach
// the service answers error -12 unless the host maps it to another code.
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.bytedance.mpaas.utils.MpConfig;
import com.bytedance.sdk.account.a.f;
import com.bytedance.sdk.account.api.AccountApi;
import com.bytedance.sdk.account.api.IBDAccountAPI;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.response.ApiResponse;
import com.bytedance.sdk.account.a.a.d;
import com.bytedance.sdk.account.g.a.g;
import com.bytedance.sdk.account.g.a.h;
import com.bytedance.sdk.account.model.callback.mobile.EmailLoginCallback;
import com.bytedance.sdk.account.model.callback.mobile.SendCodeCallback;
import com.bytedance.sdk.account.model.callback.mobile.SmsLoginCallback;
import com.bytedance.sdk.account.model.result.EmailLoginResult;
import com.bytedance.sdk.account.model.result.SendCodeResult;
import com.bytedance.sdk.account.model.result.SmsLoginResult;
import com.bytedance.sdk.account.user.UserModel;
import com.bytedance.sdk.account.user.a_2;
import com.ss.android.c_2;
import com.ss.android.e;
import com.ss.android.token.TokenManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PassportClient implements AccountApi, f, IBDAccountAPI {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What the service answered: data is the answer's data object, raw the whole answer. */
    public static final class Answer {
        public boolean ok;
        public int error = -12;
        public String message = "网络连接失败";
        public JSONObject data = new JSONObject();
        public JSONObject raw;
    }

    public interface Receiver {
        void receive(Answer answer);
    }

    public void post(String path, Map<String, String> form, Receiver receiver) {
        IO.execute(() -> {
            Answer answer = call(path, form);
            MAIN.post(() -> receiver.receive(answer));
        });
    }

    private static Answer call(String path, Map<String, String> form) {
        c_2 host = com.ss.android.account.f.a();
        if (host != null) {
            return callThroughHost(host, path, form);
        }
        Answer answer = new Answer();
        String base = MpConfig.INSTANCE.getAccountUrl();
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String cookie = CookieManager.getInstance().getCookie(base);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
                for (String part : cookie.split(";")) {
                    if (part.trim().startsWith("feiyu_csrf_token=")) {
                        connection.setRequestProperty("X-CSRFTOKEN", part.trim().substring("feiyu_csrf_token=".length()));
                    }
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(bytes);
                }
            }
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String setCookie : header.getValue()) {
                        CookieManager.getInstance().setCookie(base, setCookie);
                    }
                }
            }
            read(answer, bytes.toString("UTF-8"), status);
        } catch (Exception e) {
            answer.ok = false;
        }
        return answer;
    }

    private static Answer callThroughHost(c_2 host, String path, Map<String, String> form) {
        Answer answer = new Answer();
        String base = host.a();
        List<e> headers = new ArrayList<>();
        String cookie = CookieManager.getInstance().getCookie(base);
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                if (part.trim().startsWith("feiyu_csrf_token=")) {
                    headers.add(new e("X-CSRFTOKEN", part.trim().substring("feiyu_csrf_token=".length())));
                }
            }
        }
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            com.ss.android.f response = host.c().a(0, base + path, fields, headers);
            read(answer, response.d(), response.b());
            if (answer.ok && answer.data.has("user_id")) {
                host.f().a(answer.data.optLong("user_id"), answer.data.optString("session_key"));
            }
        } catch (Exception e) {
            answer.ok = false;
            int code = host.c().a(host.b(), e);
            if (code != 0) {
                answer.error = code;
            }
        }
        return answer;
    }

    private static void read(Answer answer, String text, int status) throws Exception {
        JSONObject raw = new JSONObject(text);
        answer.raw = raw;
        answer.data = raw.optJSONObject("data") != null ? raw.optJSONObject("data") : new JSONObject();
        answer.ok = "success".equals(raw.optString("status"));
        answer.error = answer.ok ? 0 : Integer.parseInt(raw.optString("error_code", String.valueOf(status)));
        answer.message = raw.optString("msg");
        if (answer.ok && answer.data.has("session_key")) {
            TokenManager.setToken(answer.data.optString("session_key"));
        }
    }

    private static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    private static UserModel user(Answer answer) {
        return new UserModel(answer.data.optLong("user_id"), answer.data.optString("session_key"));
    }

    private static <R> ApiResponse<R> response(Answer answer, R result) {
        ApiResponse<R> response = new ApiResponse<>(answer.ok, answer.error);
        response.errorMsg = answer.message;
        response.captchaInfo = answer.data.optString("captcha", null);
        response.result = result;
        return response;
    }

    @Override
    public void sendCode(String mobile, int type, SendCodeCallback callback) {
        post("/passport/mobile/send_code/", form("mobile", mobile, "type", String.valueOf(type)), answer -> {
            SendCodeResult result = new SendCodeResult();
            result.rawJson = answer.raw;
            callback.onResponse(response(answer, result));
        });
    }

    @Override
    public void smsLogin(String mobile, String code, String captcha, Map<String, String> verifyContext, SmsLoginCallback callback) {
        Map<String, String> form = form("mobile", mobile, "code", code, "captcha", captcha);
        if (verifyContext != null) {
            form.putAll(verifyContext);
        }
        post("/passport/mobile/sms_login/", form, answer ->
                callback.onResponse(response(answer, answer.ok ? new SmsLoginResult(user(answer), answer.raw) : null)));
    }

    @Override
    public void emailLogin(String email, String password, String captcha, EmailLoginCallback callback) {
        post("/passport/user/login/", form("email", email, "password", password, "captcha", captcha), answer ->
                callback.onResponse(response(answer, answer.ok ? new EmailLoginResult(user(answer), answer.raw) : null)));
    }

    @Override
    public void a(String mobile, int type, int unbindExist, String captcha, int isVoice, int checkRegister,
                  String ticket, String shareTicket, Map<String, String> extra,
                  com.bytedance.sdk.account.g.b.a.e callback) {
        Map<String, String> form = form("mobile", mobile, "type", String.valueOf(type), "captcha", captcha);
        if (extra != null) {
            form.putAll(extra);
        }
        post("/passport/mobile/send_code/", form, answer ->
                callback.b(new d<>(answer.ok, answer.error, answer.message, new h(answer.raw))));
    }

    @Override
    public void a(String email, String password, String captcha, int type, int flags, String next,
                  String extra, com.bytedance.sdk.account.g.b.a.b callback) {
        post("/passport/email/send_code/", form("email", email, "type", String.valueOf(type)), answer ->
                callback.b(new d<>(answer.ok, answer.error, answer.message,
                        new com.bytedance.sdk.account.g.a.b(answer.raw))));
    }

    @Override
    public void a(String mobile, String code, Integer type, String captcha, Map<String, String> extra,
                  com.bytedance.sdk.account.g.b.a.c callback) {
        Map<String, String> form = form("mobile", mobile, "code", code, "captcha", captcha);
        if (extra != null) {
            form.putAll(extra);
        }
        post("/passport/mobile/sms_login/", form, answer ->
                callback.b(new d<>(answer.ok, answer.error, answer.message, answer.ok
                        ? new g(new a_2(answer.data.optLong("user_id"), answer.data.optString("session_key"))) : null)));
    }

    /** A passport request by path; the callback gets the answer's data object. */
    public void a(String path, Map<String, String> form,
                  com.bytedance.sdk.account.a.a.a_2<com.bytedance.sdk.account.a.d.a_2> callback) {
        post(path, form, answer ->
                callback.a(new com.bytedance.sdk.account.a.d.a_2(answer.ok, answer.error, answer.message, answer.data)));
    }

    @Override
    public void logout(String scene, Map<String, String> extra, AbsApiCall<BaseApiResponse> callback) {
        post("/passport/user/logout/", form("logout_from", scene), answer -> {
            TokenManager.setToken(null);
            BaseApiResponse response = new BaseApiResponse(answer.ok, answer.error);
            response.errorMsg = answer.message;
            callback.onResponse(response);
        });
    }
}
