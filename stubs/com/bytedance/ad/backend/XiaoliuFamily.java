// Stand-in for the customer-service chat backend's endpoints: the signed-in CRM user as the chat
// platform knows it (status 1: the user has a chat seat), the token the app's IM part logs in with,
// the user's conversations with visitors (kept in a table, listed newest first within the time
// window and limit the app asks for), and the conversation page (/echat/conversation?cov_id=...,
// plain HTML) showing that conversation's messages. A visitor's message, which comes from outside
// the app, is added with visitorSays: kept in its conversation and pushed over the in-memory long
// link (WsChannelServer) to the IM stand-in, whose listeners in the app count it unread.
package com.bytedance.ad.backend;

import com.bytedance.common.wschannel.WsChannelServer;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class XiaoliuFamily implements CrmBackend.Family {
    /** The long-link channel that the app's IM part connects for its chat packets. */
    private static final int IM_CHANNEL = 1001;

    private CrmBackend.Table conversations;
    private CrmBackend.Table messages;

    @Override
    public void register(CrmBackend backend) {
        conversations = backend.table("conversation");
        messages = backend.table("chat_message");
        // said before any app was signed in: kept, pushed to no one
        keep("1", "访客1024", "你好，想了解一下产品价格");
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
        backend.get("/backend/mobile/msg_path/token/", req -> {
            JsonObject token = new JsonObject();
            token.addProperty("uid", req.user().get("id").getAsString());
            token.addProperty("token", UUID.randomUUID().toString());
            JsonObject result = new JsonObject();
            result.add("data", token);
            return result;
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
        backend.get("/echat/conversation", req -> {
            String covId = String.valueOf(req.query("cov_id"));
            JsonObject conversation = conversations.get(covId.replace("cov-", ""));
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(conversation.get("guest_name").getAsString())).append("</title></head><body>");
            for (JsonObject message : messages.all()) {
                if (covId.equals(message.get("cov_id").getAsString())) {
                    page.append("<p><b>").append(escape(message.get("from").getAsString())).append("</b> ")
                            .append(escape(message.get("time").getAsString())).append("<br>")
                            .append(escape(message.get("text").getAsString())).append("</p>");
                }
            }
            return new CrmBackend.Html(page.append("</body></html>").toString());
        });
    }

    /** A visitor's message to the user's chat seat: kept in their conversation and pushed to the IM. */
    public JsonObject visitorSays(String workerId, String guestName, String message) {
        JsonObject conversation = keep(workerId, guestName, message);
        JsonObject content = new JsonObject();
        content.addProperty("cmd", "cs_text");
        content.addProperty("text", message);
        JsonObject packet = new JsonObject();
        packet.addProperty("conversation_id", conversation.get("cov_id").getAsString());
        packet.addProperty("uuid", UUID.randomUUID().toString());
        packet.addProperty("content", content.toString());
        WsChannelServer.push(new WsChannelMsg(IM_CHANNEL, System.currentTimeMillis(), 0, 0,
                packet.toString().getBytes(StandardCharsets.UTF_8)));
        return conversation;
    }

    /** The message in the conversation of that visitor with that user (a new one when none is). */
    private synchronized JsonObject keep(String workerId, String guestName, String message) {
        JsonObject conversation = null;
        for (JsonObject row : conversations.all()) {
            if (workerId.equals(row.get("worker_id").getAsString()) && guestName.equals(row.get("guest_name").getAsString())) {
                conversation = row;
            }
        }
        if (conversation == null) {
            conversation = new JsonObject();
            conversation.addProperty("worker_id", workerId);
            conversation.addProperty("guest_id", String.valueOf(Math.abs(guestName.hashCode())));
            conversation.addProperty("guest_name", guestName);
            conversation.addProperty("channel", 1);
            conversation.addProperty("is_his", 0);
            conversations.insert(conversation);
            conversation.addProperty("cov_id", "cov-" + conversation.get("id").getAsString());
        }
        long now = System.currentTimeMillis() / 1000;
        // the time as the conversation row shows it
        String shown = new SimpleDateFormat("MM-dd HH:mm").format(new Date(now * 1000));
        conversation.addProperty("latest_msg", message);
        conversation.addProperty("time", now);
        conversation.addProperty("latest_msg_time", shown);
        JsonObject said = new JsonObject();
        said.addProperty("cov_id", conversation.get("cov_id").getAsString());
        said.addProperty("from", guestName);
        said.addProperty("time", shown);
        said.addProperty("text", message);
        messages.insert(said);
        return conversation;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }
}
