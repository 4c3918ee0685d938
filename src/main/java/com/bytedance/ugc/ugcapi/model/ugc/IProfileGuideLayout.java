/*
 * Collects shared string keys and callback event types for a profile guide layout. Any implementer
 * inherits them as constants. Each CallbackCenter.TYPE is a static final interface field, so it is
 * created once and shared by all users.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import com.ss.android.common.callback.CallbackCenter;

public interface IProfileGuideLayout {

    String NICKNAME = "nickname";
    String AVATAR = "avatar";

    String SHOW = "show";
    String OFFSET_Y = "offset_y";
    String PROFILE_ITEM = "profile_item";
    String CLICK = "click";
    String REFER = "refer";
    String ACTION_TYPE = "action_type";
    String CERTIFICATE_APPLY = "certificate_apply";
    String CERTIFICATE_INTRO = "certificate_intro";
    String WTOUTIAO_TAB_TOP = "wtoutiao_tab_top";
    String PROFILE_COMPLETE = "profile_complete";
    String COMMENT_LIST = "comment_list";
    String CLOSE = "close";
    String POSITION = "position";
    String BOTTOM_MODE = "bottom_mode";
    String PROFILE_COMPLETE_INTRO = "profile_complete_intro";

    /**
     * Each TYPE is a separate object built from its own name string.
     */
    CallbackCenter.TYPE PROFILE_GUIDE_VIEW_REMOVE = new CallbackCenter.TYPE("profile_guide_view_remove");

    CallbackCenter.TYPE PROFILE_GUIDE_UPDATE_DATA = new CallbackCenter.TYPE("profile_guide_update_data");

    CallbackCenter.TYPE PROFILE_UPDATE_ACTION = new CallbackCenter.TYPE("profile_update_action");

}
