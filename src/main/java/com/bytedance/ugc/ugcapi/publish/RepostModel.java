/*
 * Carries the parameters of a repost and holds its results, exposing repost_type and opt_id
 * through the retweet model interface. Both constructors create a fresh RetweetOriginLayoutData
 * for the inherited data field. The RepostParam form also copies the IDs, types and draft flag,
 * and copy duplicates the model through a JSON round trip.
 */
package com.bytedance.ugc.ugcapi.publish;

import com.bytedance.article.common.model.repost.RepostParam;
import com.bytedance.serilization.JSONConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 转发数据模型，包括设置参数/存放结果
 */

public class RepostModel extends AbsRetweetModel implements IRetweetModel {
    public static final String FROM_LIST_MORE = "list_more";
    public static final String FROM_DETAIL_MORE = "detail_more";
    public static final String FROM_LIST_SHARE = "list_share";
    public static final String FROM_DETAIL_BOTTOM_BAR = "detail_bottom_bar";
    public static final String FROM_AFTER_SHARE = "after_share";
    public static final String FROM_COMMENT = "comment";
    public static final String FROM_COMMENT_DETAIL = "comment_detail";
    public static final String FROM_ANSWER_LIST = "answer_list";

    /**
     * Values for repost_from, which starts as FROM_NATIVE.
     */
    public static final int FROM_NATIVE = 0;
    public static final int FROM_PROFILE_JS = 1;

    public static final String KEY_FROM_PAGE = "from_page";
    public static final String KEY_LOG_PB = "log_pb";

    public long comment_id = 0;
    public int repost_from = FROM_NATIVE;
    public int repost_type;
    public int fw_id_type;  //转发内容的类型
    public long opt_id;
    public int opt_id_type; //原文而非转发内容的类型
    public long fw_user_id;
    public long fw_id;
    public int cursorPosition;
    public String schema;
    public String fw_native_schema;
    public String fw_share_url;
    public String title;
    public String cover_uri;
    public String from_page;
    public String sdk_params; //外层传入的sdk_params参数
    public String log_pb;
    public int disableDraft; //是否禁用草稿箱
    public long group_id;

    public RepostModel() {
        this.data = new RetweetOriginLayoutData();
    }

    /**
     * param must not be null; fields not copied here, such as schema, title, from_page and
     * comment_id, keep their defaults.
     */
    public RepostModel(RepostParam param) {
        this.data = new RetweetOriginLayoutData();
        this.repost_type = param.repost_type;
        this.fw_id = param.fw_id;
        this.fw_id_type = param.fw_id_type;
        this.opt_id = param.opt_id;
        this.opt_id_type = param.opt_id_type;
        this.fw_user_id = param.fw_user_id;
        this.disableDraft = param.disableDraft;
    }

    @Override
    public int getRetweetType() {
        return repost_type;
    }

    /**
     * Reports opt_id, not fw_id, as the retweet ID.
     */
    @Override
    public long getRetweetId() {
        return opt_id;
    }

    public RepostModel copy() {
        // HTML escaping is off, so characters such as < and & in titles and schemas are written
        // literally instead of as unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Serializes this model, inherited fields included, and parses the text back into a new
        // RepostModel.
        String json = gson.toJson(this);
        return JSONConverter.fromJson(json, RepostModel.class);
    }

    public boolean isDisableDraft() {
        // Only the value 1 disables drafts; 0 or any other value leaves them enabled.
        return disableDraft == 1;
    }
}
