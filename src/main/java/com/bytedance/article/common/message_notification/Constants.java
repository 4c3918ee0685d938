package com.bytedance.article.common.message_notification;

public class Constants {

    public static final String ERROR_TIPS = "error_tips";
    public static final String ERROR_CODE = "error_code";
    public static final String DATA = "data";
    public static final String SUCCESS = "success";

    //未读消息气泡类型（含节点——个性化气泡，群气泡)
    public static final int BUBBLE_TUPE_NONE = 0;
    /**
     * Types run 0 to 3 with NONE as 0. A new type needs an unused value.
     */
    public static final int BUBBLE_TUPE_SINGLE = 1;
    public static final int BUBBLE_TUPE_POLYMER = 2;
    public static final int BUBBLE_TUPE_FINDTAB = 3;

}
