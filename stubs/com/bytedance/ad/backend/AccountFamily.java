// Stand-in for the CRM backend's account endpoints (AccountService, staff and group lists): tenants
// whose users and groups live in tables (accountID names a row's tenant); /account/info/ opens a
// session for a user, or, for a passport session, answers its user in the tenant chosen: the staff
// member belongs to two, with a user of its own in each (rows of one "person"), so the session then
// acts as that tenant's user and sees that tenant's data.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountFamily implements CrmBackend.Family {
    private static final String[] TENANT_NAMES = {"演示公司", "演示分公司"};
    private final Map<String, String> bindCodes = new ConcurrentHashMap<>();
    private final Map<String, String> chosenTenants = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private CrmBackend.Table users;
    private CrmBackend.Table groups;
    private CrmBackend backend;

    @Override
    public void register(CrmBackend backend) {
        this.backend = backend;
        users = backend.table("user");
        groups = backend.table("group");
        JsonObject sales = groups.insert(group("销售一组", "1"));
        addUser("管理员", "admin", sales);
        addUser("销售", "staff", sales);
        addUser("销售", "staff", groups.insert(group("分公司销售组", "2"))).addProperty("person", "2");

        backend.get("/crm/v2/api/account/info/", req -> {
            String userId = req.query("user_id");
            CrmBackend.Session session = backend.sessions.get(String.valueOf(req.cookie("sessionid")));
            if (userId == null && session != null) {
                return signedInUser(req.cookie("sessionid"), session.user, req.query("account_id"));
            }
            JsonObject user = users.get(userId == null ? "1" : userId);
            return new CrmBackend.LoginResult(backend.login(user, null), user);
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
            bindCodes.put(req.var("telephone"), String.format("%04d", random.nextInt(10_000)));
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
            // the number bound this way is the user's reserved number (CRMUser.reservedTelephone)
            user.addProperty("reserved_telphone", telephone);
            return user;
        });
        backend.get("/crm/v2/api/account/crm-user/list/mobile/", req -> {
            req.user();
            String groupId = req.query("group_id");
            String name = req.query("name");
            List<JsonObject> rows = new ArrayList<>();
            JsonObject self = req.user();
            for (JsonObject user : users.all()) {
                if (!sameTenant(user, self)) continue;
                if (groupId != null && !groupId.equals(user.get("group_id").getAsString())) continue;
                if (name != null && !user.get("name").getAsString().contains(name)) continue;
                // The staff list gives the role as the app's CRMUser codes: 1 administrator, 0 staff.
                JsonObject row = user.deepCopy();
                row.addProperty("role", "admin".equals(user.get("role").getAsString()) ? 1 : 0);
                row.addProperty("max_assign_clue", String.valueOf(MAX_CLUES - owned(backend, user)));
                rows.add(row);
            }
            return staffPage(page(rows, req));
        });
        backend.get("/crm/v2/api/account/group/list/mobile/", req -> {
            JsonObject self = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject group : groups.all()) {
                if (!sameTenant(group, self)) continue;
                JsonObject row = group.deepCopy();
                int count = 0;
                for (JsonObject user : users.all()) {
                    if (group.get("id").getAsString().equals(user.get("group_id").getAsString())) count++;
                }
                row.addProperty("staff_count", count);
                row.addProperty("name", group.get("group_name").getAsString());
                rows.add(row);
            }
            return staffPage(page(rows, req));
        });
        backend.get("/crm/v2/api/account/group/{group_id}/", req -> {
            req.user();
            // the group page (GroupInfo) reads the group's name as "name"
            JsonObject group = groupWithUsers(groups.get(req.var("group_id")));
            group.addProperty("name", group.get("group_name").getAsString());
            return group;
        });
        backend.get("/bff/mobile/config/getListByGroup", req -> {
            JsonObject self = req.user();
            JsonArray list = new JsonArray();
            for (JsonObject group : groups.all()) {
                if (sameTenant(group, self)) list.add(groupWithUsers(group));
            }
            return list;
        });
    }

    /**
     * The CRM user of a passport session as the app reads it, in the tenant asked for (or the one
     * chosen before in that session). A user of several tenants who has not chosen answers "3201"
     * with the tenants to choose from.
     */
    private JsonObject signedInUser(String sessionId, JsonObject user, String tenantId) throws ApiError {
        JsonArray tenants = new JsonArray();
        for (String id : user.get("tenants").getAsString().split(",")) {
            JsonObject tenant = new JsonObject();
            tenant.addProperty("account_id", id);
            tenant.addProperty("account_name", TENANT_NAMES[Integer.parseInt(id) - 1]);
            tenants.add(tenant);
        }
        if (tenantId != null) {
            if (!("," + user.get("tenants").getAsString() + ",").contains("," + tenantId + ",")) {
                throw new ApiError("3100", "无权访问该租户");
            }
            chosenTenants.put(sessionId, tenantId);
        }
        String tenant = tenants.size() == 1 ? tenants.get(0).getAsJsonObject().get("account_id").getAsString()
                : chosenTenants.get(sessionId);
        for (JsonObject row : users.all()) {
            // the session goes on as the person's user in the tenant chosen
            if (tenant != null && row.get("person").equals(user.get("person")) && tenant.equals(row.get("accountID").getAsString())) {
                user = row;
                CrmBackend.Session session = backend.sessions.get(sessionId);
                backend.sessions.put(sessionId, new CrmBackend.Session(row, session.csrfToken, session.email));
            }
        }
        JsonObject crmUser = user.deepCopy();
        crmUser.addProperty("crm_user_id", user.get("id").getAsString());
        crmUser.addProperty("role", "admin".equals(user.get("role").getAsString()) ? 1 : 0);
        // the data the user sees: an admin all (1), anyone else their own (3)
        crmUser.addProperty("permission_scope", "admin".equals(user.get("role").getAsString()) ? 1 : 3);
        crmUser.addProperty("telphone", user.has("telephone") ? user.get("telephone").getAsString() : "");
        crmUser.addProperty("email", backend.sessions.get(sessionId).email);
        crmUser.addProperty("mobile_refactor_whitelist", 1);
        crmUser.add("accounts", tenants);
        if (tenant == null) {
            throw new ApiError("3201", "请选择要进入的租户").withData(crmUser);
        }
        crmUser.addProperty("account_id", tenant);
        // the tenant's company, which the Home and Mine headers show
        crmUser.addProperty("super_group_name", TENANT_NAMES[Integer.parseInt(tenant) - 1]);
        return crmUser;
    }

    /** How many clues a user may hold. */
    private static final int MAX_CLUES = 100;

    /** The number of clues the user holds (owns). */
    private static int owned(CrmBackend backend, JsonObject user) {
        int count = 0;
        for (JsonObject clue : backend.table("clue").all()) {
            if (user.get("id").getAsString().equals(ClueFamily.owner(clue))) count++;
        }
        return count;
    }

    /** The code last "sent" by SMS to a telephone number (what the user would read on the phone). */
    public String sentCode(String telephone) {
        return bindCodes.get(telephone);
    }

    private static JsonObject group(String name, String tenant) {
        JsonObject group = new JsonObject();
        group.addProperty("group_name", name);
        group.addProperty("accountID", tenant);
        return group;
    }

    private static boolean sameTenant(JsonObject row, JsonObject user) {
        return row.get("accountID").getAsString().equals(user.get("accountID").getAsString());
    }

    private JsonObject addUser(String name, String role, JsonObject group) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("role", role);
        user.addProperty("group_id", group.get("id").getAsString());
        user.addProperty("group_name", group.get("group_name").getAsString());
        users.insert(user);
        user.addProperty("user_id", user.get("id").getAsString());
        user.addProperty("accountID", group.get("accountID").getAsString());
        user.addProperty("person", user.get("id").getAsString());
        user.addProperty("tenants", "admin".equals(role) ? "1" : "1,2");
        return user;
    }

    private JsonObject groupWithUsers(JsonObject group) {
        JsonObject result = group.deepCopy();
        String id = group.get("id").getAsString();
        result.addProperty("group_id", id);
        JsonArray members = new JsonArray();
        for (JsonObject user : users.all()) {
            if (id.equals(user.get("group_id").getAsString())) {
                // the app reads a member's role as its number: 1 administrator, 0 staff
                JsonObject member = user.deepCopy();
                member.addProperty("role", "admin".equals(user.get("role").getAsString()) ? 1 : 0);
                members.add(member);
            }
        }
        result.add("crm_users", members);
        return result;
    }

    /** A page of rows by the "page" (from 1) and "page_size" query parameters. */
    /** The staff and group lists name their page's rows page_data. */
    private static JsonObject staffPage(JsonObject page) {
        page.add("page_data", page.get("list"));
        return page;
    }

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
