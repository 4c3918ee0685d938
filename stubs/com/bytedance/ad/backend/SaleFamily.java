// Stand-in for the CRM backend's sales tab endpoints (NewMainService getSalePageData and the
// report path it names, getSaleChildPageData): the tab's entrances and period options, and the
// report panels counted from the clue, customer and opportunity tables for the chosen period.
// Each entrance's icon is a placeholder picture of one solid colour with its word
// (static/entrance_*.png beside this class on the test class path), served from /static/ of the
// stand-in's own address.
package com.bytedance.ad.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class SaleFamily implements CrmBackend.Family {
    static final String REPORT_PATH = "/bff/mobile/sale/report";
    /** Links the app's router (RouterManager) opens as native pages. */
    static final String NATIVE = "snssdk2454://openNativePage";
    static final String[][] PERIODS = {{"today", "今日"}, {"week", "近7天"}, {"month", "近30天"}};
    private static final String[][] CLUE_STATES = {{"未联系", "#3E7BFA"}, {"待回访", "#FFB21E"},
            {"转商机", "#F54A45"}, {"无效", "#34C724"}};
    /** The opportunity stages, numbered from 1 as the opportunity endpoints keep them. */
    private static final String[] STAGES = {"初步接洽", "需求确认", "方案报价", "谈判签约", "赢单", "输单"};

    @Override
    public void register(CrmBackend backend) {
        CrmBackend.Table clues = backend.table("clue");
        CrmBackend.Table clients = backend.table("client");
        CrmBackend.Table opportunities = backend.table("opportunity");

        backend.get("/bff/mobile/config/sale_setting", req -> {
            req.user();
            JsonObject result = new JsonObject();
            JsonArray entrance = new JsonArray();
            entrance.add(entrance("线索", picture(backend, "entrance_clue.png"), NATIVE + "/sale/clue/list"));
            entrance.add(entrance("客户", picture(backend, "entrance_customer.png"), NATIVE + "/sale/customer/list"));
            entrance.add(entrance("商机", picture(backend, "entrance_opportunity.png"), NATIVE + "/sale/opportunity/list"));
            result.add("entrance", entrance);
            JsonObject tabs = new JsonObject();
            tabs.addProperty("key", "period");
            tabs.addProperty("path", REPORT_PATH);
            tabs.add("logParams", new JsonObject());
            JsonArray options = new JsonArray();
            for (String[] period : PERIODS) {
                JsonObject option = new JsonObject();
                option.addProperty("key", period[0]);
                option.addProperty("name", period[1]);
                option.add("logParams", new JsonObject());
                options.add(option);
            }
            tabs.add("options", options);
            JsonObject additional = new JsonObject();
            additional.addProperty("type", "select");
            additional.addProperty("link", "");
            additional.addProperty("paramKey", "scope");
            additional.addProperty("defaultKey", "mine");
            additional.addProperty("selectedKey", "mine");
            additional.addProperty("selectedValue", "我的");
            additional.addProperty("path", REPORT_PATH);
            JsonArray scopes = new JsonArray();
            for (String[] scope : new String[][]{{"mine", "我的"}, {"all", "全部"}}) {
                JsonObject option = new JsonObject();
                option.addProperty("key", scope[0]);
                option.addProperty("label", scope[1]);
                option.addProperty("link", "");
                scopes.add(option);
            }
            additional.add("options", scopes);
            tabs.add("additional", additional);
            JsonObject panel = new JsonObject();
            panel.add("tabs", tabs);
            result.add("panel", panel);
            return result;
        });

        backend.get(REPORT_PATH, req -> {
            String userId = req.user().get("user_id").getAsString();
            long since = since(req.query("period"));
            boolean mine = !"all".equals(req.query("scope"));
            List<JsonObject> clueRows = rows("clue", clues.all(), since, mine ? userId : null);
            List<JsonObject> clientRows = rows("client", clients.all(), since, mine ? userId : null);
            List<JsonObject> opportunityRows = rows("opportunity", opportunities.all(), since, mine ? userId : null);
            JsonArray panels = new JsonArray();

            JsonArray counts = new JsonArray();
            counts.add(item("新增线索", clueRows.size(), clueRows.size(), null));
            counts.add(item("新增客户", clientRows.size(), clientRows.size(), null));
            counts.add(item("新增商机", opportunityRows.size(), opportunityRows.size(), null));
            panels.add(panel(1, "overview", "销售概览", "所选时间内新增的数量", "", "", counts, clueRows.size()));

            int[] states = new int[CLUE_STATES.length];
            for (JsonObject clue : clueRows) {
                int state = clue.has("clue_state") ? clue.get("clue_state").getAsInt() : 0;
                if (state >= 0 && state < states.length) states[state]++;
            }
            JsonArray stateItems = new JsonArray();
            for (int i = 0; i < states.length; i++) {
                JsonObject item = item(CLUE_STATES[i][0], states[i], states[i], CLUE_STATES[i][1]);
                item.addProperty("percent", percent(states[i], clueRows.size()));
                stateItems.add(item);
            }
            panels.add(panel(2, "clue", "线索状态", "所选时间内新增线索的跟进状态", "查看线索",
                    NATIVE + "/sale/clue/list", stateItems, clueRows.size()));

            JsonArray stageItems = new JsonArray();
            for (int stage = 1; stage <= STAGES.length; stage++) {
                int count = 0;
                for (JsonObject opportunity : opportunityRows) {
                    if (opportunity.has("state") && opportunity.get("state").getAsInt() == stage) count++;
                }
                stageItems.add(item(STAGES[stage - 1], count, count, null));
            }
            panels.add(panel(3, "opportunity", "商机阶段", "所选时间内新增商机所处的阶段", "查看商机",
                    NATIVE + "/sale/opportunity/list", stageItems, opportunityRows.size()));
            return panels;
        });
        registerDataDetail(backend, clues, clients);
        backend.get("/static/{name}", req -> {
            try (java.io.InputStream image = SaleFamily.class.getResourceAsStream("static/" + req.var("name"))) {
                if (image == null) throw new CrmBackend.ApiError(404, "404", "no picture: " + req.var("name"));
                return image.readAllBytes();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    /**
     * The sales data detail (MainService getSaleDataDetail): for each day from start_date to
     * end_date (yyyy-MM-dd) the user's new clues and customers, counted from the tables by the time
     * each row was first counted; the tables keep no ad spend, so cost and the costings are 0, and
     * call_num is 0 too (the masked calls of the "call" table are not counted). Answers the
     * period's totals as "overview" and one row a day, oldest first, as "list".
     */
    private void registerDataDetail(CrmBackend backend, CrmBackend.Table clues, CrmBackend.Table clients) {
        backend.get("/bff/mobile/sale/data_detail", req -> {
            String userId = req.user().get("user_id").getAsString();
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT);
            java.util.Calendar date = java.util.Calendar.getInstance();
            java.util.Date end;
            try {
                date.setTime(day.parse(req.query("start_date")));
                end = day.parse(req.query("end_date"));
            } catch (java.text.ParseException | NullPointerException e) {
                throw new CrmBackend.ApiError("400", "日期格式错误");
            }
            JsonArray list = new JsonArray();
            int clueTotal = 0;
            int customerTotal = 0;
            while (!date.getTime().after(end)) {
                String dayOfYear = day.format(date.getTime());
                long from = date.getTimeInMillis();
                date.add(java.util.Calendar.DATE, 1);
                long to = date.getTimeInMillis();
                int clueNum = rows("clue", clues.all(), from, userId).size() - rows("clue", clues.all(), to, userId).size();
                int customerNum = rows("client", clients.all(), from, userId).size() - rows("client", clients.all(), to, userId).size();
                clueTotal += clueNum;
                customerTotal += customerNum;
                JsonObject row = new JsonObject();
                row.add("metrics", saleMetrics(clueNum, customerNum));
                JsonObject dimensions = new JsonObject();
                dimensions.addProperty("dayofyear", dayOfYear);
                row.add("dimensions", dimensions);
                list.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("overview", saleMetrics(clueTotal, customerTotal));
            result.add("list", list);
            return result;
        });
    }

    private static JsonObject saleMetrics(int clueNum, int customerNum) {
        JsonObject metrics = new JsonObject();
        metrics.addProperty("cost", 0);
        metrics.addProperty("call_num", 0);
        metrics.addProperty("new_clue_num", clueNum);
        metrics.addProperty("clue_costing", 0);
        metrics.addProperty("new_customer_num", customerNum);
        metrics.addProperty("customer_costing", 0);
        return metrics;
    }

    static long since(String period) {
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        if ("week".equals(period)) return now - 7 * day;
        if ("month".equals(period)) return now - 30 * day;
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, 0);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        start.set(java.util.Calendar.MILLISECOND, 0);
        return start.getTimeInMillis();
    }

    /**
     * When each row (by table and id) was first counted: customers and opportunities keep no
     * creation time, and clues only those made through the create endpoint (clue_create_time), so
     * every row is dated alike, when first counted.
     */
    private final java.util.Map<String, Long> firstSeen = new java.util.HashMap<>();

    /** Rows made since the given time (the time a row was first counted), of one owner or all. */
    synchronized List<JsonObject> rows(String table, List<JsonObject> all, long since, String ownerId) {
        List<JsonObject> result = new java.util.ArrayList<>();
        for (JsonObject row : all) {
            Long seen = firstSeen.computeIfAbsent(table + ":" + row.get("id").getAsString(),
                    key -> System.currentTimeMillis());
            if (seen < since) continue;
            if (ownerId != null && row.has("owner_id") && !row.get("owner_id").isJsonNull()
                    && !ownerId.equals(row.get("owner_id").getAsString())) continue;
            result.add(row);
        }
        return result;
    }

    /**
     * The rows in the order a list's sort_type asks (its sort popup's 最近创建, 最早创建, 最近更新):
     * 1 the newest made first (rows are made in the order of their ids), 2 the oldest first, 3 the
     * last made or changed first (changed_ms); as they are without one.
     */
    static List<JsonObject> sorted(List<JsonObject> rows, String sortType) {
        java.util.Comparator<JsonObject> made = java.util.Comparator.comparingLong(row -> row.get("id").getAsLong());
        java.util.Comparator<JsonObject> changed = java.util.Comparator.comparingLong(
                row -> row.has("changed_ms") ? row.get("changed_ms").getAsLong() : 0);
        if ("1".equals(sortType)) rows.sort(made.reversed());
        if ("2".equals(sortType)) rows.sort(made);
        if ("3".equals(sortType)) rows.sort(changed.thenComparing(made).reversed());
        return rows;
    }

    /** The row, marked as made or changed now (changed_ms, in milliseconds), as the lists' 最近更新 orders it. */
    static JsonObject changed(JsonObject row) {
        row.addProperty("changed_ms", System.currentTimeMillis());
        return row;
    }

    private static String percent(int part, int total) {
        return total == 0 ? "0%" : Math.round(part * 1000f / total) / 10f + "%";
    }

    /** The address of one of the placeholder pictures that /static/ serves. */
    static String picture(CrmBackend backend, String file) {
        return backend.url() + "/static/" + file;
    }

    private static JsonObject entrance(String name, String icon, String link) {
        JsonObject entrance = new JsonObject();
        entrance.addProperty("name", name);
        entrance.addProperty("icon", icon);
        entrance.addProperty("link", link);
        return entrance;
    }

    private static JsonObject item(String name, int value, int chartValue, String color) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("key", name);
        item.addProperty("value", String.valueOf(value));
        item.addProperty("chartValue", chartValue);
        item.addProperty("color", color == null ? "#3E7BFA" : color);
        item.addProperty("percent", "");
        return item;
    }

    private static JsonObject panel(int theme, String key, String title, String tip, String moreText,
                                    String moreLink, JsonArray list, int total) {
        JsonObject panel = new JsonObject();
        panel.addProperty("theme", theme);
        panel.addProperty("key", key);
        panel.addProperty("title", title);
        panel.addProperty("tip", tip);
        JsonObject additional = new JsonObject();
        additional.addProperty("text", moreText);
        additional.addProperty("type", "link");
        additional.addProperty("link", moreLink);
        panel.add("additional", additional);
        JsonObject data = new JsonObject();
        data.addProperty("innerTitle", title);
        data.addProperty("total", String.valueOf(total));
        data.addProperty("chartTotal", total);
        data.add("list", list);
        panel.add("data", data);
        return panel;
    }
}
