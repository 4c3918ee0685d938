/*
 * Reports a share-panel click to analytics: callers fill in the nested Builder and call its
 * monitor(). Builder.monitor() copies every builder field into a fresh instance and runs the
 * private monitor(). That method picks a label from the share type. Depending on the
 * EventConfigHelper switches, it then sends a V3 event named rt_share_to_platform, a legacy
 * MobClickCombiner event, or both. Both events can carry the same extJson object, because the V3
 * path fills it in place before the legacy path reads it.
 */
package com.bytedance.services.share.impl.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.services.share.api.panel.ShareItemType;
import com.ss.android.article.base.app.EventConfigHelper;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.MobClickCombiner;

import org.json.JSONObject;

public class ShareClickEventGenerator {

    /**
     * Builder.monitor() sets all of these public fields before it calls monitor().
     */
    public Context context;
    public String categoryName;
    public String enterFrom;
    public String groupId;
    public String itemId;
    public String logPbStr;
    public String position;
    public String iconSeat;
    public long userId;
    public String eventName;
    public long value;
    public long extValue;
    public ShareItemType shareItemType;
    public JSONObject extJson;

    private void monitor() {
        // eventName names only the legacy event, but an empty one also stops the V3 event, so
        // nothing is reported at all.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Only these nine share types get a label. Any other type, or null, leaves item empty, and
        // the check below then sends nothing on either channel.
        String item = "";
        if (ShareItemType.QQ == shareItemType) {
            item = "share_qq";
        } else if (ShareItemType.QZONE == shareItemType) {
            item = "share_qzone";
        } else if (ShareItemType.DINGDING == shareItemType) {
            item = "share_dingding";
        } else if (ShareItemType.WX == shareItemType) {
            item = "share_weixin";
        } else if (ShareItemType.WX_TIMELINE == shareItemType) {
            item = "share_weixin_moments";
        } else if (ShareItemType.COPY_LINK == shareItemType) {
            item = "share_copy_link";
        } else if (ShareItemType.SYSTEM == shareItemType) {
            item = "share_system";
        } else if (ShareItemType.ROCKET == shareItemType) {
            item = "share_r";
        } else if (ShareItemType.MAYA == shareItemType) {
            item = "share_maya";
        }

        if (!TextUtils.isEmpty(item)) {
            if (EventConfigHelper.getInstance().isSendEventV3()) {
                try {
                    // The caller's extJson is written into rather than copied, so after this block
                    // it also holds the V3 fields, and those fields reach the legacy event too.
                    JSONObject jsonObject;
                    if (extJson != null) {
                        jsonObject = extJson;
                    } else {
                        jsonObject = new JSONObject();
                    }
                    // Android's JSONObject.put drops a key whose value is null, so string fields
                    // that were never set are left out of the event rather than sent as null.
                    jsonObject.put("enter_from", enterFrom);
                    jsonObject.put("category_name", categoryName);
                    jsonObject.put("group_id", groupId);
                    jsonObject.put("item_id", itemId);
                    jsonObject.put("user_id", userId);
                    if (!TextUtils.isEmpty(logPbStr)) {
                        // A logPbStr that is not valid JSON throws here and the catch below
                        // swallows it. The V3 event is then skipped, while the legacy event still
                        // goes out.
                        jsonObject.put("log_pb", new JSONObject(logPbStr));
                    }
                    jsonObject.put("share_platform", SharePlatformConverter.converteSharePlatform(shareItemType));
                    jsonObject.put("position", position);
                    // Removing the key when iconSeat is empty stops a value already present in a
                    // reused extJson from being sent.
                    if (TextUtils.isEmpty(iconSeat)) {
                        jsonObject.remove("icon_seat");
                    } else {
                        jsonObject.put("icon_seat", iconSeat);
                    }
                    // The staging flag is added only when the legacy channel is also active, that
                    // is, when both channels fire for this click.
                    if (!EventConfigHelper.getInstance().isOnlySendEventV3()) {
                        jsonObject.put("_staging_flag", 1);
                    }
                    AppLogNewUtils.onEventV3("rt_share_to_platform", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This block runs after the V3 block because that block may have added _staging_flag
            // to the shared extJson; the flag is removed here so the legacy event does not carry
            // it.
            if (!EventConfigHelper.getInstance().isOnlySendEventV3()) {
                if (extJson != null) {
                    extJson.remove("_staging_flag");
                }
                // item is the per-platform label chosen above, e.g. WX gives share_weixin. value
                // and extValue stay 0 when they were never set on the builder.
                MobClickCombiner.onEvent(context, eventName, item, value, extValue, extJson);
            }
        }
    }

    /**
     * Maps the same nine share types to shorter labels, e.g. WX_TIMELINE gives weixin_moments and
     * ROCKET gives rocket. Any other type, including null, gives an empty string. These labels
     * differ from the ones used in monitor() and from those in SharePlatformConverter.
     */
    public static String generateClickItemText(ShareItemType shareItemType) {
        String clickItem = "";
        if (ShareItemType.QQ == shareItemType) {
            clickItem = "qq";
        } else if (ShareItemType.QZONE == shareItemType) {
            clickItem = "qq_zone";
        } else if (ShareItemType.DINGDING == shareItemType) {
            clickItem = "dingding";
        } else if (ShareItemType.WX == shareItemType) {
            clickItem = "weixin";
        } else if (ShareItemType.WX_TIMELINE == shareItemType) {
            clickItem = "weixin_moments";
        } else if (ShareItemType.COPY_LINK == shareItemType) {
            clickItem = "copy";
        } else if (ShareItemType.SYSTEM == shareItemType) {
            clickItem = "system";
        } else if (ShareItemType.ROCKET == shareItemType) {
            clickItem = "rocket";
        } else if (ShareItemType.MAYA == shareItemType) {
            clickItem = "maya";
        }
        return clickItem;
    }

    /**
     * Each setter stores its value and returns this, so calls chain and may come in any order. For
     * anything to be sent, the event needs a non-empty event name and a labelled share type.
     */
    public static class Builder {

        private Context context;
        private String categoryName;
        private String enterFrom;
        private String groupId;
        private String itemId;
        private String logPbStr;
        private String position;
        private String iconSeat;
        private long userId;
        private String eventName;
        private long value;
        private long extValue;
        private ShareItemType shareItemType;
        private JSONObject extJson;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShareItemType(ShareItemType shareItemType) {
            this.shareItemType = shareItemType;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setValue(long value) {
            this.value = value;
            return this;
        }

        public Builder setExtValue(long extValue) {
            this.extValue = extValue;
            return this;
        }

        public Builder setEnterFrom(String enterFrom) {
            this.enterFrom = enterFrom;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder setExtJson(JSONObject extJson) {
            this.extJson = extJson;
            return this;
        }

        public Builder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public Builder setLogPbStr(String logPbStr) {
            this.logPbStr = logPbStr;
            return this;
        }

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setIconSeat(String iconSeat) {
            this.iconSeat = iconSeat;
            return this;
        }

        /**
         * Each call copies the fields into a new generator, so the builder can be reused. extJson
         * is passed by reference, and the send can change it.
         */
        public void monitor() {
            ShareClickEventGenerator eventGenerator = new ShareClickEventGenerator();
            eventGenerator.context = context;
            eventGenerator.categoryName = categoryName;
            eventGenerator.enterFrom = enterFrom;
            eventGenerator.eventName = eventName;
            eventGenerator.extJson = extJson;
            eventGenerator.extValue = extValue;
            eventGenerator.groupId = groupId;
            eventGenerator.iconSeat = iconSeat;
            eventGenerator.itemId = itemId;
            eventGenerator.logPbStr = logPbStr;
            eventGenerator.position = position;
            eventGenerator.shareItemType = shareItemType;
            eventGenerator.userId = userId;
            eventGenerator.value = value;
            eventGenerator.monitor();
        }
    }


}
