// Stand-in for the CRM backend's message endpoints (notice channels, notifications read state,
// push settings): notifications are kept per user in a table (ClueFamily adds one when a clue is
// assigned to someone); the notice channel shows their unread count.
package com.bytedance.ad.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MessagesFamily implements CrmBackend.Family {
    private static final String[] SHOW_TYPES = {"全部提醒", "仅工作时间提醒", "不提醒"};

    private CrmBackend.Table notifications;

    @Override
    public void register(CrmBackend backend) {
        notifications = backend.table("notification");

        backend.get("/bff/mobile/config/notice_setting", req -> {
            String userId = req.user().get("user_id").getAsString();
            int unread = 0;
            JsonObject latest = null;
            for (JsonObject notification : notifications.all()) {
                if (userId.equals(notification.get("user_id").getAsString())) {
                    latest = notification;
                    unread += notification.get("read").getAsBoolean() ? 0 : 1;
                }
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("key", "feiyu_notice");
            channel.addProperty("icon", "");
            channel.addProperty("link", "");
            channel.addProperty("title", "系统通知");
            channel.addProperty("subtitle", latest == null ? "" : latest.get("title").getAsString());
            channel.addProperty("unreadCount", unread);
            channel.addProperty("latestMessageTime", latest == null ? "" : latest.get("time").getAsString());
            channel.addProperty("showBottomDivider", false);
            JsonArray list = new JsonArray();
            list.add(channel);
            return list;
        });
        backend.post("/crm/v2/api/notifications/read_all/", req -> {
            String userId = req.user().get("user_id").getAsString();
            for (JsonObject notification : notifications.all()) {
                if (userId.equals(notification.get("user_id").getAsString())) {
                    notification.addProperty("read", true);
                }
            }
            return new JsonObject();
        });
        backend.get("/crm/v2/api/notifications/pushsetting/", req -> pushSetting(req.user()));
        backend.post("/crm/v2/api/notifications/pushsetting/update/", req -> {
            JsonObject setting = pushSetting(req.user());
            JsonObject body = req.body();
            // the app sends its switches wrapped as {"notify_push_setting": {...}}
            JsonObject values = body.has("notify_push_setting") ? body.getAsJsonObject("notify_push_setting") : body;
            values.keySet().forEach(key -> setting.add(key, values.get(key)));
            return setting;
        });
        backend.get("/crm/v2/enums/", req -> {
            req.user();
            JsonObject enums = new JsonObject();
            for (String name : String.valueOf(req.query("names")).split(",")) {
                if ("crm_notification_show_type_v2".equals(name)) {
                    JsonArray values = new JsonArray();
                    for (int i = 0; i < SHOW_TYPES.length; i++) {
                        JsonObject value = new JsonObject();
                        value.addProperty("value", i + 1);
                        value.addProperty("label", SHOW_TYPES[i]);
                        values.add(value);
                    }
                    enums.add(name, values);
                }
            }
            return enums;
        });
    }

    /** Adds an unread notification for the user. */
    void notify(String userId, String title) {
        JsonObject notification = new JsonObject();
        notification.addProperty("user_id", userId);
        notification.addProperty("title", title);
        notification.addProperty("read", false);
        notification.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        notifications.insert(notification);
    }

    private static JsonObject pushSetting(JsonObject user) {
        synchronized (user) {
            if (!user.has("push_setting")) {
                JsonObject setting = new JsonObject();
                setting.addProperty("xiaoliu_vibrator", 1);
                setting.addProperty("xiaoliu_sound", 1);
                setting.addProperty("crm_notification_show_type_v2", 1);
                user.add("push_setting", setting);
            }
            return user.getAsJsonObject("push_setting");
        }
    }
}
