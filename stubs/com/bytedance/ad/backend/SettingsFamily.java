// Stand-in for the CRM backend's settings endpoints (user settings, clue-assign settings for
// admins, the WeChat notice binding, the customer-service app config, common settings): each is
// kept per user or per tenant and read back as last written.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsFamily implements CrmBackend.Family {
    private static final String[] ASSIGN_TYPES = {"手动分配", "规则分配", "溢出分配"};
    private static final String[] WECHAT_SWITCHES = {"new_clue", "clue_assign", "task_remind"};

    private volatile int assignType = 1;
    private final Map<Integer, JsonObject> overflowSettings = new ConcurrentHashMap<>();

    @Override
    public void register(CrmBackend backend) {
        backend.get("/crm/v2/api/user/settings/", req -> {
            // with the tenant's clue form and clue options
            JsonObject settings = member(req.user(), "settings").deepCopy();
            settings.add("page_config_list", ClueFamily.form(null));
            settings.add("clue_config", ClueFamily.options());
            return settings;
        });
        backend.post("/crm/v2/api/user/update-settings/", req -> {
            JsonObject settings = member(req.user(), "settings");
            JsonObject body = req.body();
            body.keySet().forEach(key -> settings.add(key, body.get(key)));
            return settings;
        });

        backend.get("/bff/mobile/config/clue/getAssignType", req -> {
            req.admin();
            JsonObject toolBar = new JsonObject();
            toolBar.addProperty("desc", "当前分配方式：" + ASSIGN_TYPES[assignType - 1]);
            toolBar.addProperty("buttonTxt", "设置");
            toolBar.addProperty("buttonLink", "");
            JsonArray list = new JsonArray();
            for (int i = 0; i < ASSIGN_TYPES.length; i++) {
                JsonObject type = new JsonObject();
                type.addProperty("type", i + 1);
                type.addProperty("title", ASSIGN_TYPES[i]);
                type.addProperty("isSelected", assignType == i + 1);
                if (i == 1) {
                    // the rule-based type is set up on the rule page (MineFamily)
                    type.addProperty("icon", "/static/icon_edit.png");
                    type.addProperty("jumpLink", "snssdk2454://openNativePage/setting/clueAssign/rule?assignType=2");
                }
                list.add(type);
            }
            JsonObject result = new JsonObject();
            result.add("toolBar", toolBar);
            result.add("list", list);
            return result;
        });
        backend.post("/bff/mobile/config/clue/changeAssignType", req -> {
            req.admin();
            int type = req.body().get("assignType").getAsInt();
            if (type < 1 || type > ASSIGN_TYPES.length) {
                throw new ApiError("1001", "分配方式不存在: " + type);
            }
            assignType = type;
            return new JsonObject();
        });
        backend.get("/bff/mobile/config/clue/getAssignTaskSetting", req -> {
            req.admin();
            return overflowSettings.getOrDefault(Integer.parseInt(req.query("assignType")), new JsonObject());
        });
        backend.post("/bff/mobile/config/clue/saveAssignTaskSetting", req -> {
            req.admin();
            JsonObject body = req.body();
            overflowSettings.put(body.has("assignType") ? body.get("assignType").getAsInt() : assignType, body);
            return new JsonObject();
        });

        backend.get("/bff/mobile/config/common_setting", req -> {
            req.user();
            JsonObject result = new JsonObject();
            result.addProperty("isMicroappOpenList", false);
            return result;
        });

        backend.get("/bff/mobile/wechat/bindingInfo", req -> {
            JsonObject wechat = member(req.user(), "wechat");
            JsonObject result = new JsonObject();
            result.addProperty("open", true);
            JsonObject info = new JsonObject();
            boolean bound = wechat.has("encryptedOpenId");
            info.addProperty("switch", bound);
            info.addProperty("text", bound ? "已绑定微信" : "立即开启");
            info.addProperty("desc", bound ? "消息将同时通过微信服务号通知" : "开启后可通过微信服务号接收消息通知");
            if (bound) {
                info.add("encryptedOpenId", wechat.get("encryptedOpenId"));
            }
            result.add("bindingInfo", info);
            return result;
        });
        backend.get("/bff/mobile/wechat/qrCode", req -> {
            JsonObject wechat = member(req.user(), "wechat");
            String ticket = java.util.UUID.randomUUID().toString();
            wechat.addProperty("pendingTicket", ticket);
            JsonObject result = new JsonObject();
            result.addProperty("url", "/bff/mobile/wechat/scan?ticket=" + ticket);
            return result;
        });
        backend.get("/bff/mobile/wechat/scan", req -> {
            // What WeChat calls when the QR code is scanned: binds the user who asked for it.
            for (CrmBackend.Session session : backend.sessions.values()) {
                JsonObject wechat = member(session.user, "wechat");
                if (wechat.has("pendingTicket") && wechat.get("pendingTicket").getAsString().equals(req.query("ticket"))) {
                    wechat.remove("pendingTicket");
                    wechat.addProperty("encryptedOpenId", Integer.toHexString(req.query("ticket").hashCode()));
                    return new JsonObject();
                }
            }
            throw new ApiError("404", "二维码已失效");
        });
        backend.post("/bff/mobile/wechat/unbind", req -> {
            JsonObject wechat = member(req.user(), "wechat");
            if (!wechat.has("encryptedOpenId")
                    || !wechat.get("encryptedOpenId").equals(req.body().get("encryptedOpenId"))) {
                throw new ApiError("1001", "未绑定该微信");
            }
            wechat.remove("encryptedOpenId");
            return new JsonObject();
        });
        backend.get("/bff/mobile/wechat/notificationSwitchList", req -> {
            JsonObject switches = member(member(req.user(), "wechat"), "switches");
            JsonArray list = new JsonArray();
            for (String key : WECHAT_SWITCHES) {
                JsonObject item = new JsonObject();
                item.addProperty("key", key);
                item.addProperty("name", key);
                item.addProperty("value", !switches.has(key) || switches.get(key).getAsBoolean());
                list.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("switchList", list);
            return result;
        });
        backend.post("/bff/mobile/wechat/updateNotificationSwitch", req -> {
            JsonObject body = req.body();
            member(member(req.user(), "wechat"), "switches")
                    .addProperty(body.get("key").getAsString(), Boolean.parseBoolean(body.get("value").getAsString()));
            return new JsonObject();
        });

        backend.get("/backend/mobile/user/config/all/", req -> member(req.user(), "xiaoliu_config"));
        backend.post("/backend/mobile/user/config/update/", req -> {
            JsonObject body = req.body();
            member(req.user(), "xiaoliu_config").addProperty(body.get("param").getAsString(), body.get("value").getAsInt());
            return new JsonObject();
        });
    }

    /** The JSON object kept under the key in the parent, made empty on first use. */
    static JsonObject member(JsonObject parent, String key) {
        synchronized (parent) {
            if (!parent.has(key)) {
                parent.add(key, new JsonObject());
            }
            return parent.getAsJsonObject(key);
        }
    }
}
