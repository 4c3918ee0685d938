// Stand-in for the CRM backend's message endpoints (notice channels, notifications read state,
// push settings): notifications are kept per user in a table (ClueFamily adds one when a clue is
// assigned to someone); the notice channel shows their unread count.
package com.bytedance.ad.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessagesFamily implements CrmBackend.Family {
    /** The notice kinds a user may switch off: push-setting key and the title the app shows. */
    private static final String[][] SHOW_TYPES = {{"clue_assign", "线索分配"}, {"clue_follow", "线索跟进提醒"},
            {"system_notice", "系统公告"}};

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
            // the notices tell of clues assigned: the channel opens the clue list
            channel.addProperty("link", "snssdk2454://openNativePage/sale/clue/list");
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
                        value.addProperty("key", SHOW_TYPES[i][0]);
                        value.addProperty("name", SHOW_TYPES[i][1]);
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
        // the time as the channel row shows it
        notification.addProperty("time", new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
        notifications.insert(notification);
    }

    private static JsonObject pushSetting(JsonObject user) {
        synchronized (user) {
            if (!user.has("push_setting")) {
                JsonObject setting = new JsonObject();
                setting.addProperty("xiaoliu_vibrator", 1);
                setting.addProperty("xiaoliu_sound", 1);
                for (String[] type : SHOW_TYPES) {
                    setting.addProperty(type[0], 1);
                }
                user.add("push_setting", setting);
            }
            return user.getAsJsonObject("push_setting");
        }
    }
}
