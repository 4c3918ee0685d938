// Stand-in for the CRM backend's "mine" endpoints: the Mine tab's menu and account switches, the
// settings center's menu, and the clue-assign rule page (its page config and the rule each assign
// type keeps, read back as last saved). The menus are the tenant's configuration: the About entry
// carries the app version the request names, the switches show the user's current online states.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MineFamily implements CrmBackend.Family {
    private static final String NATIVE = "snssdk2454://openNativePage";

    /** Per assign type: the saved rule (basicAssignSetting) and its version. */
    private final Map<Integer, JsonObject> rules = new ConcurrentHashMap<>();

    @Override
    public void register(CrmBackend backend) {
        backend.get("/bff/mobile/config/mine_setting", req -> {
            JsonObject user = req.user();
            String version = req.query("app_version") == null ? "" : req.query("app_version");
            JsonArray list = new JsonArray();
            list.add(item("设置中心", null, NATIVE + "/setting/settingCenter"));
            list.add(item("关于飞鱼", "V" + version, NATIVE + "/flutter/flyfish?versionName=" + version));
            JsonArray switches = new JsonArray();
            JsonObject settings = SettingsFamily.member(user, "settings");
            switches.add(accountSwitch("feiyu", "飞鱼在线状态",
                    settings.has("online_status") ? settings.get("online_status").getAsInt() : 1));
            JsonObject xiaoliu = SettingsFamily.member(user, "xiaoliu_config");
            if (xiaoliu.has("online")) {
                switches.add(accountSwitch("xiaoliu", "小6在线状态", xiaoliu.get("online").getAsInt()));
            }
            JsonObject result = new JsonObject();
            result.add("display_list", list);
            result.add("switch", switches);
            return result;
        });
        backend.get("/bff/mobile/config/mine_setting_secondary_menu", req -> {
            req.user();
            JsonArray list = new JsonArray();
            list.add(item("消息设置", null, NATIVE + "/setting/message"));
            list.add(item("线索分配设置", null, NATIVE + "/setting/clueAssign"));
            list.add(item("呼叫中心", null, NATIVE + "/setting/call"));
            return list;
        });

        backend.get("/bff/mobile/config/clue/getAssignSetting", req -> {
            req.admin();
            int type = Integer.parseInt(req.query("assignType"));
            JsonObject saved = rules.get(type);
            JsonObject result = new JsonObject();
            result.add("basicAssignPageConfig", pageConfig());
            result.add("basicAssignSetting", saved != null ? saved.get("setting") : defaultRule());
            result.addProperty("activeAssignType", type);
            result.addProperty("version", saved != null ? saved.get("version").getAsLong() : 0);
            return result;
        });
        backend.post("/bff/mobile/config/clue/saveAssignSetting", req -> {
            req.admin();
            JsonObject body = req.body();
            int type = body.get("assignType").getAsInt();
            long version = rules.containsKey(type) ? rules.get(type).get("version").getAsLong() : 0;
            if (body.has("version") && body.get("version").getAsLong() != version) {
                throw new ApiError("1002", "设置已被修改，请刷新");
            }
            JsonArray ruleList = body.getAsJsonArray("assignRuleList");
            if (ruleList == null || ruleList.size() == 0) {
                throw new ApiError("1001", "缺少分配规则");
            }
            JsonObject saved = new JsonObject();
            saved.add("setting", ruleList.get(0));
            saved.addProperty("version", version + 1);
            rules.put(type, saved);
            JsonObject result = new JsonObject();
            result.addProperty("version", version + 1);
            return result;
        });
    }

    private static JsonObject item(String title, String subTitle, String link) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("icon", "");
        item.addProperty("subTitle", subTitle);
        item.addProperty("link", link);
        item.addProperty("showRedPoint", 0);
        item.addProperty("showArrow", true);
        return item;
    }

    private static JsonObject accountSwitch(String id, String name, int status) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("status", status);
        return item;
    }

    /** The rule page's options: how clues enter the pool, the assign types, the two switches. */
    private static JsonObject pageConfig() {
        JsonObject enterPool = new JsonObject();
        enterPool.addProperty("name", "线索入池方式");
        JsonArray methods = new JsonArray();
        String[] methodNames = {"表单提交", "电话拨入", "在线咨询"};
        for (int i = 0; i < methodNames.length; i++) {
            JsonObject method = new JsonObject();
            method.addProperty("id", i + 1);
            method.addProperty("name", methodNames[i]);
            methods.add(method);
        }
        enterPool.add("list", methods);

        JsonObject assignType = new JsonObject();
        assignType.addProperty("name", "分配方式");
        assignType.addProperty("tips", "");
        JsonArray types = new JsonArray();
        types.add(ruleType(1, "平均分配给员工", "分配员工：", "选择员工", "/setting/clueAssign/addStaff"));
        types.add(ruleType(2, "按顺序分配给员工", "分配员工：", "选择员工", "/setting/clueAssign/addStaff"));
        types.add(ruleType(3, "平均分配给员工组", "分配员工组：", "选择员工组", "/setting/clueAssign/addGroup"));
        assignType.add("list", types);

        JsonObject config = new JsonObject();
        config.add("enterPoolMethod", enterPool);
        config.add("assignType", assignType);
        config.add("smartPhoneAssign", titled("智能电话分配", "线索已有归属员工时，电话线索分配给该员工"));
        config.add("clueOverflow", titled("溢出线索分配", "员工未及时跟进的线索重新分配"));
        return config;
    }

    private static JsonObject ruleType(int id, String name, String desc, String linkTxt, String link) {
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.addProperty("name", name);
        type.addProperty("desc", desc);
        type.addProperty("listLinkTxt", linkTxt);
        type.addProperty("listLink", link);
        return type;
    }

    private static JsonObject titled(String name, String subtitle) {
        JsonObject model = new JsonObject();
        model.addProperty("name", name);
        model.addProperty("subtitle", subtitle);
        return model;
    }

    private static JsonElement defaultRule() {
        JsonObject rule = new JsonObject();
        rule.addProperty("assignRule", 1);
        rule.add("staffList", new JsonArray());
        rule.add("groupList", new JsonArray());
        JsonObject matchRule = new JsonObject();
        JsonArray methods = new JsonArray();
        methods.add(1);
        matchRule.add("enterPoolMethod", methods);
        rule.add("matchRule", matchRule);
        rule.addProperty("smartphoneAssignToOwner", 0);
        return rule;
    }
}
