/*
 * Holds the string keys placed in event-parameter JSON objects. The values of PARAM_LINK_TYPE and
 * PARAM_EXTERNAL_URL differ from their constant names, so when tracing where these fields are
 * logged, search for the string values rather than the names.
 */
package com.bytedance.ttrichtext.constants;

public class EventConstantV3 {

    public static final String PARAM_ENTER_FROM = "enter_from";
    public static final String PARAM_CATEGORY_NAME = "category_name";
    public static final String PARAM_COMMENT_POSITION = "comment_position";
    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_CONCERN_ID = "concern_id";
    public static final String PARAM_ITEM_ID = "item_id";
    public static final String PARAM_REFER = "refer";
    public static final String PARAM_GROUP_ID = "group_id";
    public static final String PARAM_GROUP_SOURCE = "group_source";
    public static final String PARAM_LOG_PB = "log_pb";
    public static final String PARAM_CTYPE = "ctype";
    public static final String PARAM_GTYPE = "gtype";

    public static final String PARAM_LINK_TYPE = "richtext_type"; // 外链类型
    public static final String PARAM_EXTERNAL_URL = "url_click"; // url_click 外链的url
}
