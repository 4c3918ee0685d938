// Stand-in for the passport sign-in service's endpoints (/passport/*) that the passport SDK
// stand-in calls: sign-in accounts (email, password, mobile) tied to the backend's CRM users; codes
// "sent" by SMS or e-mail are kept per phone number or address (sentCode shows what the user would
// read). A successful sign-in opens a session of the CRM user (sessionid and feiyu_csrf_token
// cookies). An account marked for e-mail verification answers a password sign-in with 2033 and an
// e-mail code, to be signed in by that code.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PassportFamily implements CrmBackend.Family {
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> mobileTickets = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private CrmBackend.Table accounts;
    private CrmBackend backend;

    @Override
    public void register(CrmBackend backend) {
        this.backend = backend;
        accounts = backend.table("passport");
        addAccount("admin@example.com", "admin123", "13800000001", "1", false);
        addAccount("staff@example.com", "staff123", "13800000002", "2", true);

        backend.post("/passport/user/login/", req -> {
            JsonObject body = req.body();
            String email = text(body, "email");
            String password = text(body, "password");
            if (email.isEmpty() || password.isEmpty()) {
                throw new ApiError("1003", "请输入邮箱和密码");
            }
            JsonObject account = find("email", email);
            if (account == null || !password.equals(text(account, "password"))) {
                throw new ApiError("1009", "帐号或密码错误");
            }
            if (account.get("verify_email").getAsBoolean()) {
                send(email);
                throw new ApiError("2033", "为了你的帐号安全，请输入邮箱收到的验证码");
            }
            return signIn(account);
        });
        backend.post("/passport/mobile/send_code/", req -> {
            JsonObject body = req.body();
            String ticket = text(body, "mobile_ticket");
            String mobile = ticket.isEmpty() ? text(body, "mobile") : mobileTickets.get(ticket);
            if (mobile == null || find("mobile", mobile) == null) {
                throw new ApiError("1001", "手机号未注册");
            }
            send(mobile);
            JsonObject data = new JsonObject();
            if (!ticket.isEmpty()) {
                data.addProperty("mobile_ticket", ticket);
            }
            return data;
        });
        backend.post("/passport/mobile/sms_login/", req -> {
            JsonObject body = req.body();
            String ticket = text(body, "mobile_ticket");
            String mobile = ticket.isEmpty() ? text(body, "mobile") : mobileTickets.get(ticket);
            if (mobile == null || mobile.isEmpty() || text(body, "code").isEmpty()) {
                throw new ApiError("1003", "请输入手机号和验证码");
            }
            check(mobile, text(body, "code"));
            return signIn(find("mobile", mobile));
        });
        backend.post("/passport/email/send_code/", req -> {
            String email = text(req.body(), "email");
            if (find("email", email) == null) {
                throw new ApiError("1001", "邮箱未注册");
            }
            send(email);
            return new JsonObject();
        });
        backend.post("/passport/app/email/code_login/", req -> {
            JsonObject body = req.body();
            String email = text(body, "email");
            check(email, text(body, "code"));
            return signIn(find("email", email));
        });
        backend.post("/passport/user/logout/", req -> {
            req.user();
            backend.sessions.remove(req.cookie("sessionid"));
            return new JsonObject();
        });
    }

    /** The code last "sent" to a phone number or e-mail address. */
    public String sentCode(String target) {
        return codes.get(target);
    }

    /** A ticket standing for the account's phone number, for a verification by SMS code. */
    public String mobileTicket(String mobile) {
        String ticket = UUID.randomUUID().toString();
        mobileTickets.put(ticket, mobile);
        return ticket;
    }

    private void addAccount(String email, String password, String mobile, String crmUserId, boolean verifyEmail) {
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("mobile", mobile);
        account.addProperty("crm_user_id", crmUserId);
        account.addProperty("verify_email", verifyEmail);
        accounts.insert(account);
    }

    private JsonObject find(String field, String value) {
        for (JsonObject account : accounts.all()) {
            if (value != null && value.equals(text(account, field))) {
                return account;
            }
        }
        return null;
    }

    /** SMS codes have four digits, e-mail codes six. */
    private void send(String target) {
        codes.put(target, target.contains("@") ? String.format("%06d", random.nextInt(1_000_000))
                : String.format("%04d", random.nextInt(10_000)));
    }

    private void check(String target, String code) throws ApiError {
        String sent = codes.get(target);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError("1202", "验证码错误");
        }
        codes.remove(target);
    }

    private CrmBackend.LoginResult signIn(JsonObject account) throws ApiError {
        JsonObject user = backend.table("user").get(text(account, "crm_user_id"));
        String sessionId = backend.login(user, text(account, "email"));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", account.get("id").getAsLong());
        data.addProperty("user_id_str", account.get("id").getAsString());
        data.addProperty("session_key", sessionId);
        return new CrmBackend.LoginResult(sessionId, data);
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }
}
