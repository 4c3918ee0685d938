// Stand-in for the CRM backend's home and main-screen endpoints (NewMainService home_setting_v2,
// banners, pop-ups, guide, SMS templates, common settings): the Home tab lists the user's own clues
// from ClueFamily's table, each with its stage, phone and footer actions (call, tag, more: SMS,
// WeChat, delete); the stage menu posts to /bff/mobile/clue/changeStage, which changes the clue.
package com.bytedance.ad.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeFamily implements CrmBackend.Family {
    static final String[] STAGES = {"新线索", "跟进中", "已到店", "已成交"};
    static final String[] STAGE_COLORS = {"#FF2A6CFF", "#FFFF8800", "#FF00B578", "#FF8F959E"};

    private CrmBackend.Table clues;

    @Override
    public void register(CrmBackend backend) {
        clues = backend.table("clue");
        CrmBackend.Table alerts = backend.table("alert");
        CrmBackend.Table banners = backend.table("banner");
        CrmBackend.Table calls = backend.table("call");

        backend.get("/bff/mobile/config/home_setting_v2", req -> {
            String userId = req.user().get("user_id").getAsString();
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject clue : clues.all()) {
                if (userId.equals(owner(clue))) {
                    own.add(clue);
                }
            }
            JsonObject home = new JsonObject();
            JsonObject topTab = new JsonObject();
            topTab.addProperty("active", "mine");
            topTab.addProperty("key", "scope");
            JsonArray tabs = new JsonArray();
            tabs.add(tab("mine", "我的"));
            topTab.add("tabs", tabs);
            home.add("topTab", topTab);
            home.add("panelList", new JsonArray());
            JsonObject clueList = new JsonObject();
            clueList.addProperty("title", "待跟进线索");
            clueList.addProperty("value", own.size());
            clueList.addProperty("hitClueUpgradeABTest", true);
            JsonArray list = new JsonArray();
            for (JsonObject clue : own) {
                list.add(homeClue(clue));
            }
            clueList.add("list", list);
            home.add("clueList", clueList);
            return home;
        });
        backend.post("/bff/mobile/clue/changeStage", req -> {
            String userId = req.user().get("user_id").getAsString();
            JsonObject body = req.body();
            JsonObject clue = clues.get(body.get("clue_id").getAsString());
            if (!userId.equals(owner(clue))) {
                throw new CrmBackend.ApiError("3600", "只能修改自己私海中的线索");
            }
            int stage = body.get("stage").getAsInt();
            if (stage < 0 || stage >= STAGES.length) {
                throw new CrmBackend.ApiError("400", "阶段不存在");
            }
            clue.addProperty("stage", stage);
            return clue;
        });
        backend.get("/bff/mobile/resource/banneList", req -> {
            req.user();
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            banners.all().forEach(list::add);
            result.add("bannerInfoList", list);
            return result;
        });
        backend.get("/bff/mobile/resource/alertInfo", req -> {
            req.user();
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject alert : alerts.all()) {
                if (!alert.has("read")) {
                    list.add(alert);
                }
            }
            result.add("alertList", list);
            return result;
        });
        backend.post("/bff/mobile/resource/updateAlert", req -> {
            req.user();
            JsonObject alert = alerts.get(req.body().get("id").getAsString());
            alert.addProperty("read", true);
            return new JsonObject();
        });
        backend.get("/bff/mobile/guide", req -> {
            req.user();
            return new JsonArray();
        });
        backend.get("/bff/pc/settings/SMSTemplate/collection", req -> {
            JsonObject user = req.user();
            JsonObject template = new JsonObject();
            template.addProperty("id", "1");
            template.addProperty("title", "跟进提醒");
            template.addProperty("content", "您好，我是您的顾问{userName}，方便时请回电。");
            template.addProperty("isOpen", 1);
            JsonArray variables = new JsonArray();
            variables.add("userName");
            template.add("smsVariable", variables);
            JsonArray list = new JsonArray();
            list.add(template);
            JsonObject result = new JsonObject();
            // 0 lets the user pick a template (HomeSubFragment.sendSms)
            result.addProperty("showSMSTemplate", 0);
            JsonObject variableMap = new JsonObject();
            variableMap.addProperty("userName", user.get("name").getAsString());
            result.add("SMSVariableMap", variableMap);
            result.add("SMSTemplateList", list);
            return result;
        });
        // MainService's masked call: the caller's reserved number reaches the clue through the virtual number
        backend.post("/bff/mobile/call/makecall/", req -> {
            JsonObject user = req.user();
            if (!user.has("reserved_telphone")) {
                throw new CrmBackend.ApiError("4321", "请先绑定手机号");
            }
            JsonObject call = req.body();
            call.addProperty("caller_telephone", user.get("reserved_telphone").getAsString());
            long id = calls.insert(call).get("id").getAsLong();
            JsonObject result = new JsonObject();
            result.addProperty("virtual_number", String.format("1700000%04d", id));
            result.addProperty("call_code", String.valueOf(id));
            result.addProperty("bill_id", String.valueOf(id));
            return result;
        });
        backend.get("/bff/mobile/config/common_setting", req -> {
            req.user();
            return new JsonObject();
        });
    }

    private static String owner(JsonObject clue) {
        return clue.has("owner_id") && !clue.get("owner_id").isJsonNull() ? clue.get("owner_id").getAsString() : null;
    }

    private static JsonObject tab(String key, String title) {
        JsonObject tab = new JsonObject();
        tab.addProperty("key", key);
        tab.addProperty("title", title);
        tab.add("logParams", new JsonObject());
        return tab;
    }

    /** One clue as the Home list shows it. */
    static JsonObject homeClue(JsonObject clue) {
        String id = clue.get("id").getAsString();
        int stage = clue.has("stage") ? clue.get("stage").getAsInt() : 0;
        String phone = clue.has("telephone") ? clue.get("telephone").getAsString() : "";
        JsonObject item = new JsonObject();
        item.addProperty("name", clue.get("name").getAsString());
        item.addProperty("link", "snssdk2454://openNativePage/sale/clue/detail?clueId=" + id);
        JsonObject state = new JsonObject();
        state.addProperty("text", STAGES[stage]);
        state.addProperty("color", STAGE_COLORS[stage]);
        item.add("clueState", state);
        item.addProperty("clueStage", STAGES[stage]);
        JsonObject telephone = new JsonObject();
        telephone.addProperty("text", phone);
        telephone.addProperty("value", phone);
        telephone.addProperty("action", "copy");
        telephone.addProperty("type", "phone");
        item.add("telephone", telephone);

        JsonObject params = new JsonObject();
        params.addProperty("object_id", id);
        params.addProperty("source", 1);
        params.addProperty("object_name", clue.get("name").getAsString());
        params.addProperty("callee_name", clue.get("name").getAsString());
        params.addProperty("telephone", phone);
        params.addProperty("is_mobile", 1);
        params.addProperty("deletable", true);
        JsonArray idExts = new JsonArray();
        JsonObject idExt = new JsonObject();
        idExt.addProperty("clueId", id);
        idExts.add(idExt);
        params.add("clueIdExts", idExts);

        JsonArray stageMenus = new JsonArray();
        for (int i = 0; i < STAGES.length; i++) {
            JsonObject menu = menu("stage_" + i, STAGES[i], "stage", params);
            menu.addProperty("isChecked", i == stage);
            menu.addProperty("requestUrl", "/bff/mobile/clue/changeStage");
            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("clue_id", id);
            requestParams.addProperty("stage", i);
            menu.add("requestParams", requestParams);
            stageMenus.add(menu);
        }
        JsonObject changeStage = operation("clueStage", STAGES[stage], params);
        changeStage.add("menuList", stageMenus);
        item.add("handleChangeStage", changeStage);

        JsonArray moreMenus = new JsonArray();
        moreMenus.add(menu("clueMessage", "发短信", "sms", params));
        moreMenus.add(menu("clueWechat", "微信转化", "wechat", params));
        moreMenus.add(menu("clueDelete", "删除线索", "delete", params));
        JsonObject more = operation("more", "更多", params);
        more.add("menuList", moreMenus);
        JsonArray right = new JsonArray();
        right.add(operation("clueCall", "打电话", params));
        right.add(changeStage);
        right.add(more);
        JsonObject footer = new JsonObject();
        JsonArray left = new JsonArray();
        JsonObject time = new JsonObject();
        time.addProperty("text", clue.has("create_time") ? clue.get("create_time").getAsString() : "今天");
        left.add(time);
        footer.add("left", left);
        footer.add("right", right);
        item.add("footer", footer);
        item.add("handleCall", operation("clueCall", "打电话", params));
        item.add("handleMore", more);
        return item;
    }

    private static JsonObject operation(String key, String text, JsonObject params) {
        JsonObject operation = new JsonObject();
        operation.addProperty("key", key);
        operation.addProperty("text", text);
        operation.addProperty("type", key);
        operation.addProperty("disabled", false);
        operation.add("params", params);
        operation.add("logParams", new JsonObject());
        return operation;
    }

    private static JsonObject menu(String key, String text, String type, JsonObject params) {
        JsonObject menu = new JsonObject();
        menu.addProperty("key", key);
        menu.addProperty("text", text);
        menu.addProperty("type", type);
        menu.addProperty("color", "clueDelete".equals(key) ? "#FFF54A45" : "#FF1F2329");
        menu.addProperty("isChecked", false);
        menu.add("params", params);
        menu.add("logParams", new JsonObject());
        return menu;
    }
}
