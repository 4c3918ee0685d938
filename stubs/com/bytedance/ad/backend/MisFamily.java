// Stand-in for the staff (MIS) side of the CRM backend. The company's single sign-on gives a staff
// member a code (authorize(): what the SSO page hands back to the app); get-sso-user-info exchanges
// it for the employee and an SSO session cookie. admin/redirect-user (the link the staff member
// scans) then opens a CRM session in the customer account the link names, for an employee who
// holds the MIS permission: "4001" without an SSO session, "4002" without the permission. The new
// session is the customer account's user, so what the app asks next is answered as the customer.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MisFamily implements CrmBackend.Family {
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> ssoSessions = new ConcurrentHashMap<>();
    private CrmBackend.Table employees;

    @Override
    public void register(CrmBackend backend) {
        employees = backend.table("employee");
        employees.insert(employee("zhangsan", "张三", "1001", true));
        employees.insert(employee("lisi", "李四", "1002", false));

        backend.get("/crm/v2/api/account/get-sso-user-info/", req -> {
            JsonObject employee = codes.remove(String.valueOf(req.query("code")));
            if (employee == null) {
                throw new ApiError("4003", "SSO code 无效或已使用");
            }
            String ssoSession = UUID.randomUUID().toString().replace("-", "");
            ssoSessions.put(ssoSession, employee);
            CrmBackend.LoginResult result = new CrmBackend.LoginResult(null, employee);
            result.cookies.put("sso_session", ssoSession);
            return result;
        });
        backend.get("/crm/v2/api/admin/redirect-user", req -> {
            String ssoSession = String.valueOf(req.cookie("sso_session"));
            JsonObject employee = ssoSessions.get(ssoSession);
            if (employee == null) {
                throw new ApiError("4001", "请先完成SSO登录");
            }
            if (!employee.get("mis").getAsBoolean()) {
                throw new ApiError("4002", "没有Mis权限");
            }
            String accountId = req.query("account_id");
            JsonObject customer = customerUser(backend, accountId);
            String sessionId = backend.login(customer, employee.get("email").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("account_id", accountId);
            CrmBackend.LoginResult result = new CrmBackend.LoginResult(sessionId, data);
            result.cookies.put("toutiao-crm-session", sessionId);
            result.cookies.put("admin_crm_session", ssoSession);
            return result;
        });
    }

    /** A fresh single-use code for the employee, as the SSO page gives it after sign-in. */
    public String authorize(String username) {
        for (JsonObject employee : employees.all()) {
            if (employee.get("username").getAsString().equals(username)) {
                String code = UUID.randomUUID().toString().replace("-", "");
                codes.put(code, employee);
                return code;
            }
        }
        throw new IllegalArgumentException("no employee " + username);
    }

    /** The user of the customer account: its administrator, else its first user. */
    private static JsonObject customerUser(CrmBackend backend, String accountId) throws ApiError {
        JsonObject found = null;
        for (JsonObject user : backend.table("user").all()) {
            if (("," + user.get("tenants").getAsString() + ",").contains("," + accountId + ",")
                    && (found == null || "admin".equals(user.get("role").getAsString()))) {
                found = user;
            }
        }
        if (found == null) {
            throw new ApiError("404", "客户账户不存在: " + accountId);
        }
        return found;
    }

    private static JsonObject employee(String username, String name, String employeeId, boolean mis) {
        JsonObject employee = new JsonObject();
        employee.addProperty("username", username);
        employee.addProperty("name", name);
        employee.addProperty("email", username + "@staff.example");
        employee.addProperty("employee_id", employeeId);
        employee.addProperty("is_active", true);
        employee.addProperty("mis", mis);
        return employee;
    }
}
