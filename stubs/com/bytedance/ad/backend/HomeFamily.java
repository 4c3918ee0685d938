// Stand-in for the CRM backend's home and main-screen endpoints (NewMainService home_setting_v2,
// banners, pop-ups, guide, SMS templates, common settings, the operation log): the Home tab lists
// the user's own clues from ClueFamily's table, each with its stage, saved tags, phone (telphone, as
// the clue entities read it) and footer actions (call, tag: opens the clue, more: SMS, WeChat,
// delete); the stage menu posts
// to /bff/mobile/clue/changeStage, which changes the clue. Its panels (data overview with a period
// filter, work result with a period choice, to-do, common entrances) are counted from the user's
// clues, customers, opportunities and calls; the two with a period answer again at PANEL_PATH. The
// common entrances and the card's more button show placeholder pictures that SaleFamily serves.
package com.bytedance.ad.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeFamily implements CrmBackend.Family {
    static final String[] STAGES = {"新线索", "跟进中", "已到店", "已成交"};
    static final String[] STAGE_COLORS = {"#FF2A6CFF", "#FFFF8800", "#FF00B578", "#FF8F959E"};

    static final String PANEL_PATH = "/bff/mobile/home/panel/";
    private static final String CLUE_LIST = SaleFamily.NATIVE + "/sale/clue/list";
    private static final String CUSTOMER_LIST = SaleFamily.NATIVE + "/sale/customer/list";
    private static final String OPPORTUNITY_LIST = SaleFamily.NATIVE + "/sale/opportunity/list";

    private CrmBackend backend;
    private CrmBackend.Table clues;

    @Override
    public void register(CrmBackend backend) {
        this.backend = backend;
        clues = backend.table("clue");
        CrmBackend.Table optLogs = backend.table("opt_log");
        CrmBackend.Table alerts = backend.table("alert");
        CrmBackend.Table banners = backend.table("banner");
        CrmBackend.Table calls = backend.table("call");

        backend.get("/bff/mobile/config/home_setting_v2", req -> {
            List<JsonObject> own = rows(req, "clue", null);
            JsonObject home = new JsonObject();
            JsonObject topTab = new JsonObject();
            topTab.addProperty("active", "mine");
            topTab.addProperty("key", "scope");
            JsonArray tabs = new JsonArray();
            tabs.add(tab("mine", "我的"));
            topTab.add("tabs", tabs);
            home.add("topTab", topTab);
            JsonArray panels = new JsonArray();
            panels.add(overview(req));
            panels.add(workResult(req));
            panels.add(todo(req));
            panels.add(panel(4, "common", "常用功能", null,
                    icon(item("线索", "", CLUE_LIST), SaleFamily.picture(backend, "entrance_clue.png")),
                    icon(item("客户", "", CUSTOMER_LIST), SaleFamily.picture(backend, "entrance_customer.png")),
                    icon(item("商机", "", OPPORTUNITY_LIST), SaleFamily.picture(backend, "entrance_opportunity.png"))));
            home.add("panelList", panels);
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
        backend.get(PANEL_PATH + "{key}", req -> "workResult".equals(req.var("key")) ? workResult(req) : overview(req));
        // the operation log the app sends after a sign-in (611) or a sign-out (621)
        backend.get("/bff/pc/addOptLog/AddOptLogWithTemplate", req -> {
            JsonObject log = new JsonObject();
            log.addProperty("user_id", req.user().get("user_id").getAsString());
            log.addProperty("object_id", req.query("objectId"));
            log.addProperty("template_params", req.query("templateParams"));
            log.addProperty("agent_info", req.query("agentInfo"));
            return optLogs.insert(log);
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
            call.addProperty("owner_id", user.get("user_id").getAsString());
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

    /** The user's rows of a table made within the period (SaleFamily's periods), all without one. */
    private List<JsonObject> rows(CrmBackend.Req req, String table, String period) throws CrmBackend.ApiError {
        String userId = req.user().get("user_id").getAsString();
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject row : backend.family(SaleFamily.class).rows(table, backend.table(table).all(),
                period == null ? 0 : SaleFamily.since(period), null)) {
            if (userId.equals(owner(row))) {
                own.add(row);
            }
        }
        return own;
    }

    /** How many rows hold one of the values in the field (0 when it is absent). */
    private static int count(List<JsonObject> rows, String field, int... values) {
        int count = 0;
        for (JsonObject row : rows) {
            int value = row.has(field) ? row.get(field).getAsInt() : 0;
            for (int wanted : values) {
                count += value == wanted ? 1 : 0;
            }
        }
        return count;
    }

    /** Data overview (theme 1): new clues, customers and opportunities of the filter's period. */
    private JsonObject overview(CrmBackend.Req req) throws CrmBackend.ApiError {
        JsonObject filter = filter("overview_period", "overview", req.query("overview_period"));
        String period = filter.get("selectedKey").getAsString();
        List<JsonObject> clueRows = rows(req, "clue", period);
        List<JsonObject> opportunities = rows(req, "opportunity", period);
        return panel(1, "overview", "数据概览", filter,
                row("线索", item("新增线索", clueRows.size(), CLUE_LIST), item("跟进中", count(clueRows, "stage", 1), null),
                        item("已成交", count(clueRows, "stage", 3), null)),
                row("客户与商机", item("新增客户", rows(req, "client", period).size(), CUSTOMER_LIST),
                        item("新增商机", opportunities.size(), OPPORTUNITY_LIST),
                        item("赢单商机", count(opportunities, "state", 5), null)));
    }

    /** Work result (theme 2): calls, followed clues by stage, new customers and opportunities of the chosen period. */
    private JsonObject workResult(CrmBackend.Req req) throws CrmBackend.ApiError {
        JsonObject filter = filter("result_period", "workResult", req.query("result_period"));
        String period = filter.get("selectedKey").getAsString();
        List<JsonObject> clueRows = rows(req, "clue", period);
        JsonObject followed = row("跟进线索", item(STAGES[1], count(clueRows, "stage", 1), null),
                item(STAGES[2], count(clueRows, "stage", 2), null), item(STAGES[3], count(clueRows, "stage", 3), null));
        followed.addProperty("value", String.valueOf(count(clueRows, "stage", 1, 2, 3)));
        return panel(2, "workResult", "工作成果", filter, item("通话", rows(req, "call", period).size(), null), followed,
                item("新增客户", rows(req, "client", period).size(), CUSTOMER_LIST),
                item("新增商机", rows(req, "opportunity", period).size(), OPPORTUNITY_LIST));
    }

    /** To-do (theme 3): the user's clues not yet followed or in follow-up, and open opportunities. */
    private JsonObject todo(CrmBackend.Req req) throws CrmBackend.ApiError {
        List<JsonObject> clueRows = rows(req, "clue", null);
        return panel(3, "todo", "待办事项", null, item("待跟进线索", count(clueRows, "stage", 0), CLUE_LIST),
                item("跟进中线索", count(clueRows, "stage", 1), CLUE_LIST),
                item("进行中商机", count(rows(req, "opportunity", null), "state", 1, 2, 3, 4), OPPORTUNITY_LIST));
    }

    /** A panel's period filter (Additional): SaleFamily's periods, the chosen one (today by default) selected. */
    private static JsonObject filter(String paramKey, String panelKey, String chosen) {
        String[] selected = SaleFamily.PERIODS[0];
        JsonArray options = new JsonArray();
        for (String[] period : SaleFamily.PERIODS) {
            selected = period[0].equals(chosen) ? period : selected;
            JsonObject option = new JsonObject();
            option.addProperty("key", period[0]);
            option.addProperty("label", period[1]);
            option.addProperty("link", "");
            options.add(option);
        }
        JsonObject filter = new JsonObject();
        filter.addProperty("text", selected[1]);
        filter.addProperty("type", "select");
        filter.addProperty("link", "");
        filter.addProperty("paramKey", paramKey);
        filter.addProperty("defaultKey", SaleFamily.PERIODS[0][0]);
        filter.addProperty("selectedKey", selected[0]);
        // the Home page sends selectedValue back under paramKey when it reloads
        filter.addProperty("selectedValue", selected[0]);
        filter.addProperty("path", PANEL_PATH + panelKey);
        filter.add("options", options);
        return filter;
    }

    private static JsonObject panel(int theme, String key, String title, JsonObject filter, JsonObject... items) {
        JsonObject panel = new JsonObject();
        panel.addProperty("theme", theme);
        panel.addProperty("key", key);
        panel.addProperty("title", title);
        panel.add("additionalLeft", filter);
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        panel.add("list", list);
        return panel;
    }

    /** A panel item (PanelListItem, or PanelListItemInner as a child); a null link opens nothing. */
    private static JsonObject item(String title, Object value, String link) {
        JsonObject item = new JsonObject();
        item.addProperty("key", title);
        item.addProperty("title", title);
        item.addProperty("value", String.valueOf(value));
        item.addProperty("icon", "");
        item.addProperty("link", link);
        return item;
    }

    /** An item with its picture (one of the placeholders SaleFamily serves from /static/). */
    private static JsonObject icon(JsonObject item, String url) {
        item.addProperty("icon", url);
        return item;
    }

    /** A panel row whose children are items. */
    private static JsonObject row(String title, JsonObject... children) {
        JsonObject row = item(title, "", null);
        JsonArray list = new JsonArray();
        for (JsonObject child : children) {
            list.add(child);
        }
        row.add("children", list);
        return row;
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
    JsonObject homeClue(JsonObject clue) {
        String id = clue.get("id").getAsString();
        int stage = clue.has("stage") ? clue.get("stage").getAsInt() : 0;
        String phone = clue.has("telphone") ? clue.get("telphone").getAsString() : "";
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
        // the card's more button shows only its icon
        more.addProperty("icon", SaleFamily.picture(backend, "more.png"));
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
        // the tag button opens the clue, whose labels the detail edits; the saved labels show on the card
        JsonObject tag = operation("clueTag", "标签", params);
        tag.addProperty("link", item.get("link").getAsString());
        item.add("handleTags", tag);
        if (clue.has("tags")) {
            item.add("clueTagsList", clue.get("tags"));
        }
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
