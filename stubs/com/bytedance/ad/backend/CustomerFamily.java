// Stand-in for the CRM backend's customer (client) endpoints of SaleService: customers live in a
// table, each with an owner; a customer's clues are the clues that name its id. The overview also
// carries the customer (client_info) with its follow records, clues and opportunities (those whose
// customer_id is its id) as the detail screen reads them. The list comes in the sort the app sends.
package com.bytedance.ad.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class CustomerFamily implements CrmBackend.Family {
    @Override
    public void register(CrmBackend backend) {
        CrmBackend.Table clients = backend.table("client");

        backend.post("/crm/v2/api/submit_nature_person_data/", req -> {
            JsonObject client = req.body();
            // the charge person chosen in the form ("owner"), else the one who creates it
            client.addProperty("owner_id", client.has("owner") ? client.get("owner").getAsString()
                    : req.user().get("user_id").getAsString());
            clients.insert(SaleFamily.changed(client));
            client.addProperty("client_id", client.get("id").getAsString());
            return client;
        });
        backend.get("/crm/v2/client/list/", req -> {
            req.user();
            String key = req.query("multisearch_key");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject client : clients.all()) {
                if (key == null || client.toString().contains(key)) {
                    rows.add(view(backend, client));
                }
            }
            return AccountFamily.page(SaleFamily.sorted(rows, req.query("sort_type")), req);
        });
        backend.get("/crm/v2/client/overview/{client_id}/", req -> {
            req.user();
            JsonObject client = view(backend, clients.get(req.var("client_id")));
            String id = client.get("id").getAsString();
            // as the detail screen reads it: the customer, its follow records newest first, its clues and opportunities
            JsonArray records = new JsonArray();
            List<JsonObject> logs = backend.table("sale_log").all();
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject log = logs.get(i);
                if (log.has("client_id") && id.equals(log.get("client_id").getAsString())) {
                    records.add(log);
                }
            }
            JsonArray clues = new JsonArray();
            backend.family(ClueFamily.class).byClient(id).forEach(clues::add);
            client.add("client_info", client.deepCopy());
            client.add("schedule_log", records);
            client.add("client_clues", clues);
            JsonArray opportunities = new JsonArray();
            backend.table("opportunity").where("customer_id", id).forEach(opportunities::add);
            client.add("sale_opportunity", opportunities);
            client.add("bills", new JsonArray());
            client.add("client_actions", new JsonArray());
            return client;
        });
        backend.get("/crm/v2/client/clues/{client_id}/", req -> {
            req.user();
            String id = clients.get(req.var("client_id")).get("id").getAsString();
            return AccountFamily.page(backend.family(ClueFamily.class).byClient(id), req);
        });
        backend.post("/crm/v2/client/update/{client_id}/", req -> {
            req.user();
            JsonObject client = clients.get(req.var("client_id"));
            for (String key : req.body().keySet()) {
                if (!"id".equals(key) && !"client_id".equals(key)) {
                    client.add(key, req.body().get(key));
                }
            }
            if (req.body().has("owner")) {
                client.addProperty("owner_id", req.body().get("owner").getAsString());
            }
            if (req.body().has("tags")) {
                // the detail sends the labels themselves (as JSON text); the form sends their ids
                JsonArray ids = new JsonArray();
                for (JsonElement tag : JsonParser.parseString(req.body().get("tags").getAsString()).getAsJsonArray()) {
                    ids.add(tag.getAsJsonObject().get("id"));
                }
                client.addProperty("tag_ids", ids.toString());
            }
            return SaleFamily.changed(client);
        });
        backend.post("/crm/v2/client/batch-assign/", req -> {
            req.user();
            JsonObject body = req.body();
            for (String id : body.get("client_ids").getAsString().split(",")) {
                clients.get(id.trim()).addProperty("owner_id", body.get("user_id").getAsString());
            }
            return new JsonObject();
        });
        backend.get("/crm/v2/api/customer/get-life-cycle-settings/", req -> {
            req.user();
            return lifeCycles();
        });
    }

    /**
     * The customer as the app reads it: its charge person as "owner" and "owner_name", its labels
     * (sent as the JSON text of their ids, tag_ids) as "tags".
     */
    private static JsonObject view(CrmBackend backend, JsonObject client) throws CrmBackend.ApiError {
        JsonObject result = client.deepCopy();
        String owner = client.get("owner_id").getAsString();
        result.addProperty("owner", owner);
        result.addProperty("owner_name", backend.table("user").get(owner).get("name").getAsString());
        JsonArray tags = new JsonArray();
        if (client.has("tag_ids")) {
            for (JsonElement id : JsonParser.parseString(client.get("tag_ids").getAsString()).getAsJsonArray()) {
                tags.add(backend.table("tag").get(id.getAsString()));
            }
        }
        result.add("tags", tags);
        return result;
    }

    /** The customer life cycle stages in use, numbered from 1 (a customer's life_cycle_id). */
    private static JsonObject lifeCycles() {
        com.google.gson.JsonArray stages = new com.google.gson.JsonArray();
        String[] names = {"潜在客户", "意向客户", "成交客户", "流失客户"};
        for (int i = 0; i < names.length; i++) {
            JsonObject stage = new JsonObject();
            stage.addProperty("id", i + 1);
            stage.addProperty("name", names[i]);
            stage.addProperty("is_use", 1);
            stages.add(stage);
        }
        JsonObject settings = new JsonObject();
        settings.add("life_cycle_setting", stages);
        return settings;
    }
}
