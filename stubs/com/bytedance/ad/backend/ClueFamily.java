// Stand-in for the CRM backend's clue (lead) endpoints (SaleService clue calls, NewMainService
// deleteClue): clues live in a table; a clue with an owner is in that user's private pool, one
// without is in the public pool; another user's private clue is refused with HTTP 403 (admins
// excepted). Tags sit in tag groups. The detail (/bff/mobile/clue/{id}/) wraps the clue (with its
// customer's name) with its follow records, the rows of its basic info, its edit form and the
// opportunities made from it. The clue form and the clue options (system tags, sources, types) go
// out with the user settings (SettingsFamily); the lists filter by the day a clue was created, come
// in the sort the app sends and send each clue's owner as clue_owner_id.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ClueFamily implements CrmBackend.Family {
    private CrmBackend.Table clues;
    private CrmBackend.Table opportunities;
    private CrmBackend.Table clients;

    @Override
    public void register(CrmBackend backend) {
        clues = backend.table("clue");
        opportunities = backend.table("opportunity");
        clients = backend.table("client");
        CrmBackend.Table tags = backend.table("tag");
        CrmBackend.Table tagGroups = backend.table("tag_group");
        String[][] groupTags = {{"客户意向", "高意向", "已到店"}, {"线索质量", "无效"}};
        for (String[] names : groupTags) {
            JsonObject group = new JsonObject();
            group.addProperty("tag_group_name", names[0]);
            group.addProperty("tag_group_application", 0);
            tagGroups.insert(group);
            for (int i = 1; i < names.length; i++) {
                JsonObject tag = new JsonObject();
                tag.addProperty("name", names[i]);
                tag.addProperty("color", "#3370FF");
                tag.addProperty("group_id", group.get("id").getAsString());
                tags.insert(tag);
            }
        }

        backend.post("/crm/v2/api/clue/submit-clue-data/", req -> {
            JsonObject clue = req.body();
            clue.addProperty("owner_id", req.user().get("user_id").getAsString());
            clue.add("dynamics", new JsonArray());
            clue.addProperty("clue_create_time", String.valueOf(System.currentTimeMillis() / 1000));
            JsonArray systemTags = new JsonArray();
            for (JsonObject other : clues.all()) {
                if (!value(clue, "telphone").isEmpty() && value(clue, "telphone").equals(value(other, "telphone"))) {
                    systemTags.add(SYSTEM_TAG_REPEATED);
                    break;
                }
            }
            clue.add("system_tags", systemTags);
            clues.insert(SaleFamily.changed(clue));
            JsonObject result = new JsonObject();
            result.addProperty("clue_id", clue.get("id").getAsString());
            return result;
        });
        backend.get("/crm/v2/api/clue/private/", req -> {
            String userId = req.user().get("user_id").getAsString();
            return AccountFamily.page(SaleFamily.sorted(listed(inState(created(matching(byOwner(userId),
                    req.query("multisearch_key")), req), req.query("clue_state"))), req.query("sort_type")), req);
        });
        backend.get("/crm/v2/api/clue/public/", req -> {
            req.user();
            return AccountFamily.page(SaleFamily.sorted(listed(inState(created(matching(byOwner(null),
                    req.query("multisearch_key")), req), req.query("clue_state"))), req.query("sort_type")), req);
        });
        backend.get("/bff/mobile/clue/{clue_id}/", req -> detail(visible(req.user(), clues.get(req.var("clue_id")))));
        CrmBackend.Handler update = req -> {
            JsonObject clue = visible(req.user(), clues.get(req.var("clue_id")));
            for (String key : req.body().keySet()) {
                if (!"id".equals(key)) {
                    clue.add(key, req.body().get(key));
                }
            }
            return SaleFamily.changed(clue);
        };
        backend.post("/crm/v2/api/clue/update/{clue_id}/", update);
        backend.post("/bff/mobile/clue/update/{clue_id}/", update);
        backend.post("/crm/v2/api/clue/add-dynamics/{clue_id}/", req -> {
            JsonObject user = req.user();
            JsonObject clue = clues.get(req.var("clue_id"));
            JsonObject dynamic = req.body();
            JsonArray dynamics = clue.getAsJsonArray("dynamics");
            dynamic.addProperty("dynamic_id", String.valueOf(dynamics.size() + 1));
            dynamic.addProperty("id", dynamic.get("dynamic_id").getAsString());
            dynamic.addProperty("creator", user.get("name").getAsString());
            dynamic.addProperty("crm_user_name", user.get("name").getAsString());
            dynamic.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            if (!dynamic.has("dynamic_type")) {
                dynamic.addProperty("dynamic_type", 0);
            }
            dynamic.addProperty("dynamic_type_name", "0".equals(dynamic.get("dynamic_type").getAsString()) ? "跟进记录" : "系统动态");
            dynamics.add(dynamic);
            return dynamic;
        });
        backend.post("/crm/v2/api/clue/delete-dynamics/{clue_id}/", req -> {
            req.user();
            JsonArray dynamics = clues.get(req.var("clue_id")).getAsJsonArray("dynamics");
            String dynamicId = req.body().get("dynamic_id").getAsString();
            for (int i = 0; i < dynamics.size(); i++) {
                if (dynamicId.equals(dynamics.get(i).getAsJsonObject().get("dynamic_id").getAsString())) {
                    dynamics.remove(i);
                    return new JsonObject();
                }
            }
            throw new ApiError("404", "动态不存在");
        });
        backend.post("/crm/v2/api/clue/batch-assign/", req -> {
            req.user();
            JsonObject body = req.body();
            String owner = body.get("user_id").getAsString();
            for (String id : body.get("clue_ids").getAsString().split(",")) {
                JsonObject clue = clues.get(id.trim());
                clue.addProperty("owner_id", owner);
                backend.family(MessagesFamily.class).notify(owner, "新线索分配给你：" + clue.get("name").getAsString());
            }
            return new JsonObject();
        });
        backend.post("/crm/v2/api/clue/{clue_id}/update-tags/", req -> {
            req.user();
            JsonObject clue = clues.get(req.var("clue_id"));
            // the app sends the tags as the JSON text of their list; they are kept as that list
            clue.add("tags", JsonParser.parseString(req.body().get("tags").getAsString()));
            return clue;
        });
        backend.get("/crm/v2/api/account/supergroup/tags-mobile/list/", req -> {
            req.user();
            String application = req.query("tag_group_application");
            JsonArray list = new JsonArray();
            for (JsonObject group : tagGroups.all()) {
                String groupApplication = group.get("tag_group_application").getAsString();
                if (application != null && !"0".equals(groupApplication) && !application.equals(groupApplication)) {
                    continue;
                }
                JsonObject item = group.deepCopy();
                JsonArray groupList = new JsonArray();
                for (JsonObject tag : tags.all()) {
                    if (group.get("id").getAsString().equals(tag.get("group_id").getAsString())) {
                        groupList.add(tag);
                    }
                }
                item.add("tags", groupList);
                item.addProperty("tags_count", groupList.size());
                list.add(item);
            }
            return list;
        });
        backend.post("/bff/mobile/clue/privateDeleteClue", req -> {
            String userId = req.user().get("user_id").getAsString();
            for (JsonElement item : req.body().getAsJsonArray("clueIdExts")) {
                String id = item.getAsJsonObject().get("clueId").getAsString();
                if (!userId.equals(owner(clues.get(id)))) {
                    throw new ApiError("3600", "只能删除自己私海中的线索");
                }
                clues.delete(id);
            }
            return new JsonObject();
        });
    }

    /** The system tag of a clue whose phone an earlier clue has too (see options()). */
    private static final int SYSTEM_TAG_REPEATED = 1;

    /**
     * The clue form's fields: key, label, type (modify_type), required, input format (special_type)
     * and longest length.
     */
    private static final String[][] FORM_FIELDS = {{"name", "线索名称", "TEXT", "true", null, "50"},
            {"telphone", "手机号", "NUMBER", "false", "PHONE", "11"}, {"weixin", "微信", "TEXT", "false", null, "50"},
            {"email", "邮箱", "TEXT", "false", "EMAIL", "50"}, {"address", "地址", "TEXT", "false", null, "100"},
            {"remark", "备注", "TEXT", "false", null, "200"}};

    /** The clue form as one group of fields (the app's SaleModifyEntity), holding the clue's values when one is given. */
    static JsonArray form(JsonObject clue) {
        JsonArray fields = new JsonArray();
        for (String[] field : FORM_FIELDS) {
            JsonObject meta = new JsonObject();
            meta.addProperty("key", field[0]);
            meta.addProperty("label", field[1]);
            meta.addProperty("value", clue == null ? "" : value(clue, field[0]));
            meta.addProperty("modify_type", field[2]);
            meta.addProperty("can_edit", true);
            meta.addProperty("required", Boolean.parseBoolean(field[3]));
            meta.addProperty("placeholder", "请输入" + field[1]);
            JsonObject rule = new JsonObject();
            rule.addProperty("max", Integer.parseInt(field[5]));
            rule.addProperty("special_type", field[4]);
            meta.add("modifyRule", rule);
            fields.add(meta);
        }
        return basicGroup(fields);
    }

    /** The rows as the one group "基本信息" that the form and the detail's basic info tab hold. */
    private static JsonArray basicGroup(JsonArray rows) {
        JsonObject group = new JsonObject();
        group.addProperty("title", "基本信息");
        group.add("list", rows);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    /** The clue options (the app's ClueConfigEntity): sources, types and system tags. */
    static JsonObject options() {
        String[][] lists = {{"clue_data_source", "手动录入", "广告投放", "自然进线"},
                {"clue_type", "表单提交", "电话咨询", "在线咨询"},
                {"system_tags", "重复线索"}};
        JsonObject options = new JsonObject();
        for (String[] list : lists) {
            JsonArray items = new JsonArray();
            for (int i = 1; i < list.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("name", list[i]);
                item.addProperty("value", i);
                items.add(item);
            }
            options.add(list[0], items);
        }
        return options;
    }

    /** A field of the record as text, "" when it has none. */
    private static String value(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Labels of the clue fields the detail's basic info tab lists, in its order. */
    private static final String[][] BASIC_FIELDS = {{"name", "线索名称"}, {"telphone", "手机号"}, {"weixin", "微信"},
            {"qq", "QQ"}, {"email", "邮箱"}, {"address", "地址"}, {"remark", "备注"}};

    /**
     * The clue as the detail screen reads it: the clue with its customer's name, its follow records
     * (newest first) and tags, the basic info rows of the fields it holds, the opportunities made from it (clue_id) and
     * its (empty) ad info, bills and tasks.
     */
    private JsonObject detail(JsonObject clue) throws ApiError {
        JsonObject info = clue.deepCopy();
        if (!value(clue, "client_id").isEmpty()) {
            info.addProperty("client_name", value(clients.get(value(clue, "client_id")), "name"));
        }
        JsonArray follow = new JsonArray();
        JsonArray dynamics = clue.getAsJsonArray("dynamics");
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            follow.add(dynamics.get(i));
        }
        info.add("dynamic_data", follow);
        JsonArray rows = new JsonArray();
        for (String[] field : BASIC_FIELDS) {
            String value = value(clue, field[0]);
            if (!value.isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("key", field[0]);
                row.addProperty("label", field[1]);
                row.addProperty("value", value);
                rows.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("clue_info", info);
        result.add("basic_display_config", basicGroup(rows));
        result.add("basic_edit_config", form(clue));
        result.add("ad_display_config", new JsonArray());
        result.add("mission_list", new JsonArray());
        JsonArray related = new JsonArray();
        for (JsonObject opportunity : opportunities.where("clue_id", clue.get("id").getAsString())) {
            related.add(OpportunityFamily.withPhone(clients, opportunity));
        }
        result.add("sale_opportunity", related);
        result.add("bills_combine", new JsonArray());
        return result;
    }

    /**
     * A clue in someone else's private pool is refused (HTTP 403) to anyone but an admin; public
     * clues and one's own are open.
     */
    private static JsonObject visible(JsonObject user, JsonObject clue) throws ApiError {
        String owner = owner(clue);
        if (owner != null && !owner.equals(user.get("user_id").getAsString())
                && !"admin".equals(user.get("role").getAsString())) {
            throw new ApiError(403, "403", "无权访问该线索");
        }
        return clue;
    }

    /** Clues whose client_id is the given customer. */
    List<JsonObject> byClient(String clientId) {
        return clues.where("client_id", clientId);
    }

    private List<JsonObject> byOwner(String userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject clue : clues.all()) {
            String owner = owner(clue);
            if (userId == null ? owner == null : userId.equals(owner)) {
                result.add(clue);
            }
        }
        return result;
    }

    /** Clues whose name or phone holds the search key; all of them without a key. */
    private static List<JsonObject> matching(List<JsonObject> clues, String key) {
        if (key == null || key.isEmpty()) {
            return clues;
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject clue : clues) {
            for (String field : new String[]{"name", "telphone"}) {
                if (clue.has(field) && !clue.get(field).isJsonNull() && clue.get(field).getAsString().contains(key)) {
                    result.add(clue);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Clues created within the query's start_time and end_time (yyyy-MM-dd, both days included);
     * all of them without a range.
     */
    private static List<JsonObject> created(List<JsonObject> clues, CrmBackend.Req req) throws ApiError {
        String start = req.query("start_time");
        String end = req.query("end_time");
        if (start == null || start.isEmpty() || end == null || end.isEmpty()) {
            return clues;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        long from;
        long to;
        try {
            from = day.parse(start).getTime() / 1000;
            to = day.parse(end).getTime() / 1000 + 24 * 3600;
        } catch (java.text.ParseException e) {
            throw new ApiError("1001", "时间格式不正确: " + start + " - " + end);
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject clue : clues) {
            long time = clue.has("clue_create_time") ? clue.get("clue_create_time").getAsLong() : 0;
            if (time >= from && time < to) {
                result.add(clue);
            }
        }
        return result;
    }

    /** Clues in the given follow-up state (clue_state, 0 when unset); all of them without one. */
    private static List<JsonObject> inState(List<JsonObject> clues, String state) {
        if (state == null || state.isEmpty()) {
            return clues;
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject clue : clues) {
            if (state.equals(clue.has("clue_state") ? clue.get("clue_state").getAsString() : "0")) {
                result.add(clue);
            }
        }
        return result;
    }

    /** The clues as the lists send them: each with its owner as clue_owner_id, the name the list rows read. */
    private static List<JsonObject> listed(List<JsonObject> clues) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject clue : clues) {
            JsonObject row = clue.deepCopy();
            row.addProperty("clue_owner_id", owner(clue));
            result.add(row);
        }
        return result;
    }

    static String owner(JsonObject clue) {
        JsonElement owner = clue.get("owner_id");
        return owner == null || owner.isJsonNull() || owner.getAsString().isEmpty() ? null : owner.getAsString();
    }
}
