// Stand-in for the CRM backend's clue (lead) endpoints (SaleService clue calls, NewMainService
// deleteClue): clues live in a table; a clue with an owner is in that user's private pool, one
// without is in the public pool.
package com.bytedance.ad.backend;

import com.bytedance.ad.backend.CrmBackend.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ClueFamily implements CrmBackend.Family {
    private CrmBackend.Table clues;

    @Override
    public void register(CrmBackend backend) {
        clues = backend.table("clue");
        CrmBackend.Table tags = backend.table("tag");
        for (String name : new String[]{"高意向", "已到店", "无效"}) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", name);
            tags.insert(tag);
        }

        backend.post("/crm/v2/api/clue/submit-clue-data/", req -> {
            JsonObject clue = req.body();
            clue.addProperty("owner_id", req.user().get("user_id").getAsString());
            clue.add("dynamics", new JsonArray());
            clues.insert(clue);
            JsonObject result = new JsonObject();
            result.addProperty("clue_id", clue.get("id").getAsString());
            return result;
        });
        backend.get("/crm/v2/api/clue/private/", req -> {
            String userId = req.user().get("user_id").getAsString();
            return AccountFamily.page(byOwner(userId), req);
        });
        backend.get("/crm/v2/api/clue/public/", req -> {
            req.user();
            return AccountFamily.page(byOwner(null), req);
        });
        backend.get("/bff/mobile/clue/{clue_id}/", req -> {
            req.user();
            return clues.get(req.var("clue_id"));
        });
        CrmBackend.Handler update = req -> {
            req.user();
            JsonObject clue = clues.get(req.var("clue_id"));
            for (String key : req.body().keySet()) {
                if (!"id".equals(key)) {
                    clue.add(key, req.body().get(key));
                }
            }
            return clue;
        };
        backend.post("/crm/v2/api/clue/update/{clue_id}/", update);
        backend.post("/bff/mobile/clue/update/{clue_id}/", update);
        backend.post("/crm/v2/api/clue/add-dynamics/{clue_id}/", req -> {
            JsonObject user = req.user();
            JsonObject clue = clues.get(req.var("clue_id"));
            JsonObject dynamic = req.body();
            JsonArray dynamics = clue.getAsJsonArray("dynamics");
            dynamic.addProperty("dynamic_id", String.valueOf(dynamics.size() + 1));
            dynamic.addProperty("creator", user.get("name").getAsString());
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
            clue.add("tags", req.body().get("tags"));
            return clue;
        });
        backend.get("/crm/v2/api/account/supergroup/tags-mobile/list/", req -> {
            req.user();
            JsonArray list = new JsonArray();
            tags.all().forEach(list::add);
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

    /** Clues whose client_id is the given customer. */
    List<JsonObject> byClient(String clientId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject clue : clues.all()) {
            if (clue.has("client_id") && clientId.equals(clue.get("client_id").getAsString())) {
                result.add(clue);
            }
        }
        return result;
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

    private static String owner(JsonObject clue) {
        JsonElement owner = clue.get("owner_id");
        return owner == null || owner.isJsonNull() || owner.getAsString().isEmpty() ? null : owner.getAsString();
    }
}
