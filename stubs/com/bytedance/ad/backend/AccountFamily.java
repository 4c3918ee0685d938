// Stand-in for the CRM backend's account endpoints (AccountService, staff and group lists): one
// tenant whose users and groups live in tables; /account/info/ opens a session for a user.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountFamily implements CrmBackend.Family {
    private final Map<String, String> bindCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private CrmBackend.Table users;
    private CrmBackend.Table groups;

    @Override
    public void register(CrmBackend backend) {
        users = backend.table("user");
        groups = backend.table("group");
        JsonObject sales = groups.insert(group("销售一组"));
        addUser("管理员", "admin", sales);
        addUser("销售", "staff", sales);

        backend.get("/crm/v2/api/account/info/", req -> {
            String userId = req.query("user_id");
            JsonObject user = users.get(userId == null ? "1" : userId);
            return new CrmBackend.LoginResult(backend.login(user), user);
        });
        backend.get("/crm/v2/api/crm-logout/", req -> {
            req.user();
            backend.sessions.remove(req.cookie("sessionid"));
            return new JsonObject();
        });
        backend.post("/crm/v2/api/push/init/", req -> {
            JsonObject user = req.user();
            user.add("push", req.body());
            return new JsonObject();
        });
        backend.get("/crm/v2/api/account/send-bind-verification-code/{telephone}/", req -> {
            req.user();
            bindCodes.put(req.var("telephone"), String.format("%06d", random.nextInt(1_000_000)));
            return new JsonObject();
        });
        backend.post("/crm/v2/api/account/telphone-update/", req -> {
            JsonObject user = req.user();
            JsonObject body = req.body();
            String telephone = body.get("telephone").getAsString();
            String code = bindCodes.get(telephone);
            if (code == null || !code.equals(body.get("code").getAsString())) {
                throw new ApiError("1001", "验证码错误");
            }
            bindCodes.remove(telephone);
            user.addProperty("telephone", telephone);
            return user;
        });
        backend.get("/crm/v2/api/account/crm-user/list/mobile/", req -> {
            req.user();
            return page(users.all(), req);
        });
        backend.get("/crm/v2/api/account/group/list/mobile/", req -> {
            req.user();
            return page(groups.all(), req);
        });
        backend.get("/crm/v2/api/account/group/{group_id}/", req -> {
            req.user();
            return groupWithUsers(groups.get(req.var("group_id")));
        });
        backend.get("/bff/mobile/config/getListByGroup", req -> {
            req.user();
            JsonArray list = new JsonArray();
            for (JsonObject group : groups.all()) {
                list.add(groupWithUsers(group));
            }
            return list;
        });
    }

    /** The code last "sent" by SMS to a telephone number (what the user would read on the phone). */
    public String sentCode(String telephone) {
        return bindCodes.get(telephone);
    }

    private static JsonObject group(String name) {
        JsonObject group = new JsonObject();
        group.addProperty("group_name", name);
        return group;
    }

    private void addUser(String name, String role, JsonObject group) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("role", role);
        user.addProperty("group_id", group.get("id").getAsString());
        user.addProperty("group_name", group.get("group_name").getAsString());
        users.insert(user);
        user.addProperty("user_id", user.get("id").getAsString());
        user.addProperty("accountID", "1");
    }

    private JsonObject groupWithUsers(JsonObject group) {
        JsonObject result = group.deepCopy();
        String id = group.get("id").getAsString();
        result.addProperty("group_id", id);
        JsonArray members = new JsonArray();
        for (JsonObject user : users.all()) {
            if (id.equals(user.get("group_id").getAsString())) {
                members.add(user);
            }
        }
        result.add("crm_users", members);
        return result;
    }

    /** A page of rows by the "page" (from 1) and "page_size" query parameters. */
    static JsonObject page(List<JsonObject> rows, CrmBackend.Req req) {
        int page = req.query("page") == null ? 1 : Integer.parseInt(req.query("page"));
        int size = req.query("page_size") == null ? 20 : Integer.parseInt(req.query("page_size"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("total", rows.size());
        return result;
    }
}
