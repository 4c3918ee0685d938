// Stand-in for the customer-service chat backend's user endpoint: the signed-in CRM user as the
// chat platform knows it (status 1: the user has a chat seat).
package com.bytedance.ad.backend;

import com.google.gson.JsonObject;

public class XiaoliuFamily implements CrmBackend.Family {
    @Override
    public void register(CrmBackend backend) {
        backend.get("/platform/user/info/", req -> {
            JsonObject user = req.user();
            JsonObject info = new JsonObject();
            info.addProperty("uid", user.get("id").getAsString());
            info.addProperty("core_user_id", user.get("id").getAsString());
            info.addProperty("nick_name", user.get("name").getAsString());
            info.addProperty("user_name", user.get("name").getAsString());
            info.addProperty("role", user.get("role").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            data.add("user_info", info);
            data.add("corp_info", new JsonObject());
            return data;
        });
    }
}
