// Stand-in for the CRM backend's opportunity, follow-record and task endpoints of SaleService:
// opportunities, follow records and tasks live in tables; an opportunity moves through the stages
// that /enum/opportunity/app/state/ lists. The detail carries the opportunity (detail_data) with its
// follow records (schedule_log) as the detail screen reads them. The list comes in the sort the app sends.
// Both carry the phone of the opportunity's customer, as the clue detail's opportunities do.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OpportunityFamily implements CrmBackend.Family {
    private static final String[] STAGES = {"初步接洽", "需求确认", "方案报价", "谈判签约", "赢单", "输单"};
    private static final String[] PERCENTS = {"10%", "30%", "50%", "80%", "100%", "0%"};

    @Override
    public void register(CrmBackend backend) {
        CrmBackend.Table opportunities = backend.table("opportunity");
        CrmBackend.Table logs = backend.table("sale_log");
        CrmBackend.Table missions = backend.table("mission");
        CrmBackend.Table clients = backend.table("client");

        backend.post("/crm/sale/opportunity/create/", req -> {
            JsonObject opportunity = fromForm(req.body());
            String userId = req.user().get("user_id").getAsString();
            if (!opportunity.has("owner_id")) {
                opportunity.addProperty("owner_id", userId);
            }
            if (!opportunity.has("state")) {
                opportunity.addProperty("state", 1);
            }
            schedule(opportunity, opportunity);
            checkState(opportunity);
            return opportunities.insert(SaleFamily.changed(opportunity));
        });
        CrmBackend.Handler list = req -> {
            req.user();
            JsonObject filter = req.body();
            String key = req.query("name") != null ? req.query("name")
                    : filter.has("name") ? filter.get("name").getAsString() : null;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject opportunity : opportunities.all()) {
                if (key == null || opportunity.toString().contains(key)) {
                    rows.add(withPhone(clients, opportunity));
                }
            }
            return AccountFamily.page(SaleFamily.sorted(rows, filter.has("sort_type") ? filter.get("sort_type").getAsString() : null), req);
        };
        backend.get("/crm/sale/opportunity/search/", list);
        backend.post("/crm/sale/opportunity/list/", list);
        backend.get("/crm/sale/opportunity/detail/", req -> {
            req.user();
            JsonObject opportunity = withPhone(clients, opportunities.get(req.query("id")));
            JsonArray records = new JsonArray();
            for (JsonObject log : logs.all()) {
                if (log.has("opportunity_id") && opportunity.get("id").getAsString().equals(log.get("opportunity_id").getAsString())) {
                    records.add(log);
                }
            }
            opportunity.add("follow_records", records);
            // its charge person by name, as the basic info shows it
            opportunity.addProperty("owner_name", backend.table("user").get(opportunity.get("owner_id").getAsString()).get("name").getAsString());
            // as the detail screen reads it: the opportunity, its follow records newest first, its calls
            JsonArray newestFirst = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                newestFirst.add(records.get(i));
            }
            opportunity.add("detail_data", opportunity.deepCopy());
            opportunity.add("schedule_log", newestFirst);
            opportunity.add("phone_bill_list", new JsonArray());
            return opportunity;
        });
        backend.post("/crm/sale/opportunity/update", req -> {
            req.user();
            JsonObject body = fromForm(req.body());
            JsonObject opportunity = opportunities.get(body.get("id").getAsString());
            JsonObject changed = opportunity.deepCopy();
            for (String key : body.keySet()) {
                changed.add(key, body.get(key));
            }
            schedule(changed, body);
            checkState(changed);
            for (String key : changed.keySet()) {
                opportunity.add(key, changed.get(key));
            }
            return SaleFamily.changed(opportunity);
        });
        backend.post("/crm/sale/opportunity/batch/update/", req -> {
            req.user();
            JsonObject body = req.body();
            for (String id : body.get("ids").getAsString().split(",")) {
                opportunities.get(id.trim()).addProperty("owner_id", body.get("owner_id").getAsString());
            }
            return new JsonObject();
        });
        backend.get("/crm/sale/enum/opportunity/app/state/", req -> {
            req.user();
            // The stages in order (the last one closes the deal won), then the closing stages.
            JsonArray states = new JsonArray();
            JsonArray closing = new JsonArray();
            for (int i = 0; i < STAGES.length; i++) {
                JsonObject state = new JsonObject();
                state.addProperty("code", i + 1);
                state.addProperty("state_name", STAGES[i]);
                state.addProperty("opportunity_schedule", PERCENTS[i]);
                (i < STAGES.length - 2 ? states : closing).add(state);
            }
            states.add(closing.get(0));
            JsonObject settings = new JsonObject();
            settings.add("opportunity_state_res", states);
            settings.add("opportunity_state_extra_res", closing);
            return settings;
        });
        backend.post("/crm/sale/log/save/", req -> {
            JsonObject log = req.body();
            // a record belongs to an opportunity or (from the customer detail) to a customer
            if (log.has("opportunity_id")) {
                opportunities.get(log.get("opportunity_id").getAsString());
            }
            log.addProperty("creator", req.user().get("name").getAsString());
            log.addProperty("crm_user_name", log.get("creator").getAsString());
            log.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            log.addProperty("log_type", 0);
            log.addProperty("log_type_name", "跟进记录");
            return logs.insert(log);
        });
        backend.get("/crm/sale/log/delete/", req -> {
            req.user();
            if (!logs.delete(req.query("id"))) {
                throw new ApiError("404", "跟进记录不存在");
            }
            return new JsonObject();
        });
        backend.post("/crm/v2/api/mission/create/", req -> {
            JsonObject mission = req.body();
            mission.addProperty("creator_id", req.user().get("user_id").getAsString());
            return missions.insert(mission);
        });
    }

    /**
     * The opportunity form (CreateOrUpdateOpportunity) names its fields in camelCase and leaves the
     * stage 0 when none was picked; rows are kept under the names the lists read (opportunity_name,
     * customer_id, ...), the expected deal date as seconds.
     */
    private static JsonObject fromForm(JsonObject form) {
        JsonObject row = new JsonObject();
        for (String key : form.keySet()) {
            row.add(key.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(java.util.Locale.ROOT), form.get(key));
        }
        if (row.has("opportunity_schedule") && row.get("opportunity_schedule").getAsInt() == 0) {
            row.remove("opportunity_schedule");
        }
        if (row.has("expected_deal_date") && row.get("expected_deal_date").getAsString().contains("-")) {
            java.time.LocalDate date = java.time.LocalDate.parse(row.get("expected_deal_date").getAsString());
            row.addProperty("expected_deal_date", String.valueOf(date.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
        }
        return row;
    }

    /** A copy of the opportunity with the phone of its customer, as the customer detail shows it. */
    static JsonObject withPhone(CrmBackend.Table clients, JsonObject opportunity) {
        JsonObject copy = opportunity.deepCopy();
        if (opportunity.has("customer_id")) {
            for (JsonObject client : clients.where("id", opportunity.get("customer_id").getAsString())) {
                copy.add("telephone", client.get("telephone"));
            }
        }
        return copy;
    }

    /** The stage the app reads and sends as opportunity_schedule is the state kept here. */
    private static void schedule(JsonObject opportunity, JsonObject sent) {
        if (sent.has("opportunity_schedule")) {
            opportunity.add("state", sent.get("opportunity_schedule"));
        }
        opportunity.add("opportunity_schedule", opportunity.get("state"));
    }

    private static void checkState(JsonObject opportunity) throws ApiError {
        int state = opportunity.get("state").getAsInt();
        if (state < 1 || state > STAGES.length) {
            throw new ApiError("1001", "商机阶段不存在: " + state);
        }
    }
}
