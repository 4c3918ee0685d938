/*
 * Builds JSON for token share. getTokenShareInfo assembles the top-level object with group, token
 * and share URL fields plus show, paste and close event entries. It uses getTokenShareEventParams
 * for the event parameters and getSharePlatformType to pick the event names. getSharePlatformType
 * and tryGetTokenShareType both read a share_type map keyed wx, pyq, qq and qzone for the four
 * platform item types, and only tryGetTokenShareType limits the accepted platform codes to 3 and
 * 4. Parse failures in these two readers are logged and turned into -1.
 */
package com.bytedance.services.share.api;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.share.api.entity.TokenShareCreateBean;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只适用于令牌分享.
 */
public class TokenShareUtils {
    /**
     * 无效令牌类型
     */
    public static final int INVALID_TOKEN_TYPE = -1;

    /**
     * 构造show等事件json
     */
    public static JSONObject getTokenShareInfo(PanelItemType itemType, int tokenType, TokenShareCreateBean tokenShareCreateBean, String groupType, String url, String tokenJson, long groupId, long itemId, long authorId, JSONObject logPb, String enterFrom, String categoryName, String position, boolean showInIcon) {
        // A tokenType of INVALID_TOKEN_TYPE (-1) means no token share, so no JSON object is built
        // and null is returned.
        if (tokenType == INVALID_TOKEN_TYPE) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", groupId);
            jsonObject.put("token_type", tokenType);
            jsonObject.put("share_url", url);
            // Title, description and tips are added only when a create bean is given.
            if (tokenShareCreateBean != null) {
                jsonObject.put("title", tokenShareCreateBean.getTitle());
                jsonObject.put("description", tokenShareCreateBean.getDescription());
                jsonObject.put("tips", tokenShareCreateBean.getTips());
            }
            JSONObject show = new JSONObject();
            JSONObject paste = new JSONObject();
            JSONObject close = new JSONObject();

            // The same params object is put into all three events, so changing it later changes
            // every event.
            JSONObject params = getTokenShareEventParams(itemType, groupType, groupId, itemId, authorId, logPb, enterFrom, categoryName, position, showInIcon);
            int share_type = getSharePlatformType(itemType, tokenJson);
            // Platform code 4 selects the share_window_* event names; any other code, including -1
            // from a missing or unparseable tokenJson, selects share_link_*.
            if (share_type == 4) {
                show.put("event_name", "share_window_show");
                paste.put("event_name", "share_window_confirm");
                close.put("event_name", "share_window_close");
            } else {
                //用于口令分享事件汇报
                show.put("event_name", "share_link_show");
                paste.put("event_name", "share_link_paste");
                close.put("event_name", "share_link_close");
            }
            show.put("event_params", params);
            paste.put("event_params", params);
            close.put("event_params", params);
            jsonObject.put("show_event", show);
            jsonObject.put("paste_event", paste);
            jsonObject.put("close_event", close);
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned rather than null.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 用来分辨分享到各个平台的类型.
     *
     * @param itemType
     * @param tokenJson
     * @return
     */
    public static int getSharePlatformType(PanelItemType itemType, String tokenJson) {

        // An empty or null tokenJson yields -1 without parsing.
        if (TextUtils.isEmpty(tokenJson)) {
            return -1;
        }
        int type = -1;

        try {
            JSONObject jsonObject = new JSONObject(tokenJson);
            String share_type_json = jsonObject.optString("share_type");
            // optString also renders a nested object as JSON text, so share_type may be a nested
            // object or a string holding JSON; both are parsed again below.
            if (!StringUtils.isEmpty(share_type_json)) {

                JSONObject jsonObject1 = new JSONObject(share_type_json);
                // Item types other than these four leave type at -1, but optInt gives 0 when the
                // platform key is missing; for example, {"share_type":{"qq":4}} with WX returns 0,
                // not -1.
                if (itemType == ShareItemType.WX) {
                    type = jsonObject1.optInt("wx");
                } else if (itemType == ShareItemType.WX_TIMELINE) {
                    type = jsonObject1.optInt("pyq");
                } else if (itemType == ShareItemType.QQ) {
                    type = jsonObject1.optInt("qq");
                } else if (itemType == ShareItemType.QZONE) {
                    type = jsonObject1.optInt("qzone");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            type = -1;
        }
        return type;
    }


    /**
     * 获取event_params
     */
    public static JSONObject getTokenShareEventParams(PanelItemType itemType, String groupType, long groupId, long itemId, long authorId, JSONObject logPb, String enterFrom, String categoryName, String position, boolean showInIcon) {
        JSONObject jsonObject = new JSONObject();
        String platform = "";
        try {
            // Any other item type gets an empty share_platform string.
            if (itemType == ShareItemType.WX) {
                platform = "weixin";
            } else if (itemType == ShareItemType.WX_TIMELINE) {
                platform = "weixin_moments";
            } else if (itemType == ShareItemType.QQ) {
                platform = "qq";
            } else if (itemType == ShareItemType.QZONE) {
                platform = "qq空间";
            }
            // enter_from, category_name, position and log_pb are omitted when empty or null, while
            // the ids, group_type, share_platform and icon_seat are written unconditionally.
            if (!TextUtils.isEmpty(enterFrom)) {
                jsonObject.put("enter_from", enterFrom);
            }
            if (!TextUtils.isEmpty(categoryName)) {
                jsonObject.put("category_name", categoryName);
            }
            jsonObject.put("group_id", groupId);
            jsonObject.put("item_id", itemId);
            jsonObject.put("user_id", authorId);
            // Reads the current user id through ServiceManager, so IAccountService must be
            // registered and return spipe data, because the call chain has no null checks.
            jsonObject.put("share_user_id", ServiceManager.getService(IAccountService.class).getSpipeData().getUserId());
            if (logPb != null) {
                jsonObject.put("log_pb", logPb);
            }
            jsonObject.put("group_type", groupType);
            jsonObject.put("share_platform", platform);
            if (!TextUtils.isEmpty(position)) {
                jsonObject.put("position", position);
            }
            // showInIcon true gives "exposed"; false gives "inside".
            jsonObject.put("icon_seat", showInIcon ? "exposed" : "inside");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取token分享的令牌类型，不适用时返回INVALID_TOKEN_TYPE
     **/
    public static int tryGetTokenShareType(PanelItemType layerType, String tokenShareInfo) {
        // Feature panel items and empty info skip parsing and return INVALID_TOKEN_TYPE. A null
        // layerType passes that check but matches no platform below, so it also ends at -1.
        int result = INVALID_TOKEN_TYPE;
        //需要考虑平台分享
        if (!TextUtils.isEmpty(tokenShareInfo) && !(layerType instanceof PanelItemType.Feature)) {
            try {
                JSONObject temp = new JSONObject(tokenShareInfo);
                String share_type_json = temp.optString("share_type");
                if (!StringUtils.isEmpty(share_type_json)) {

                    JSONObject temp1 = new JSONObject(share_type_json);
                    int sPlatform = INVALID_TOKEN_TYPE;
                    if (layerType == ShareItemType.WX) {
                        sPlatform = temp1.optInt("wx");
                    } else if (layerType == ShareItemType.WX_TIMELINE) {
                        sPlatform = temp1.optInt("pyq");
                    } else if (layerType == ShareItemType.QQ) {
                        sPlatform = temp1.optInt("qq");
                    } else if (layerType == ShareItemType.QZONE) {
                        sPlatform = temp1.optInt("qzone");
                    }
                    //只有类型3和4使用令牌
                    if (sPlatform == 3 || sPlatform == 4) {
                        // Reached only for platform codes 3 and 4. Example:
                        // {"token_type":2,"share_type":{"qq":3}} with QQ reads code 3 and returns
                        // 2. With WX, the missing wx key reads as 0 and returns -1. A missing
                        // token_type falls back to -1.
                        result = temp.optInt("token_type", INVALID_TOKEN_TYPE);
                    } else {
                        result = INVALID_TOKEN_TYPE;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = INVALID_TOKEN_TYPE;
            }
        }
        return result;
    }
}
