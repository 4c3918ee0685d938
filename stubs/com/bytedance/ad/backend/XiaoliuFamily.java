// Stand-in for the customer-service chat backend's endpoints: the signed-in CRM user as the chat
// platform knows it (status 1: the user has a chat seat), and the user's conversations with
// visitors (kept in a table; a visitor's message, which comes from outside the app, is added with
// visitorSays), listed newest first within the time window and limit the app asks for.
package com.bytedance.ad.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XiaoliuFamily implements CrmBackend.Family {
    private CrmBackend.Table conversations;

    @Override
    public void register(CrmBackend backend) {
        conversations = backend.table("conversation");
        visitorSays("1", "访客1024", "你好，想了解一下产品价格");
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
        backend.get("/backend/mobile/ctx/list/", req -> {
            String userId = req.user().get("user_id").getAsString();
            long start = Long.parseLong(req.query("start_time"));
            long end = Long.parseLong(req.query("end_time"));
            JsonArray list = new JsonArray();
            List<JsonObject> rows = conversations.all();
            for (int i = rows.size() - 1; i >= 0 && list.size() < Integer.parseInt(req.query("limit")); i--) {
                long time = rows.get(i).get("time").getAsLong();
                if (userId.equals(rows.get(i).get("worker_id").getAsString()) && time >= start && time <= end) {
                    list.add(rows.get(i));
                }
            }
            JsonObject result = new JsonObject();
            result.add("data", list);
            return result;
        });
    }

    /** A visitor's message to the user's chat seat: a new conversation, listed with that message. */
    public JsonObject visitorSays(String workerId, String guestName, String message) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject conversation = new JsonObject();
        conversation.addProperty("worker_id", workerId);
        conversation.addProperty("guest_id", String.valueOf(Math.abs(guestName.hashCode())));
        conversation.addProperty("guest_name", guestName);
        conversation.addProperty("channel", 1);
        conversation.addProperty("latest_msg", message);
        conversation.addProperty("time", now);
        // the time as the conversation row shows it
        conversation.addProperty("latest_msg_time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(now * 1000)));
        conversation.addProperty("is_his", 0);
        conversations.insert(conversation);
        conversation.addProperty("cov_id", "cov-" + conversation.get("id").getAsString());
        return conversation;
    }
}
