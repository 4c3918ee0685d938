/*
 * Declares the clue-assignment and notification-setting calls on two path roots,
 * /bff/mobile/config and /crm/v2. Typed replies come as BaseResponse wrappers, while the
 * push-setting update and the group lookup yield raw Strings. Request bodies are either typed
 * models (SaveAssignSettingReqModel, ChangeAssignTypeReqModel, OverflowAssignModel) or a
 * RequestBody the caller has already built.
 */
package com.bytedance.ad.network.service;

import com.bytedance.ad.business.setting.entity.ChangeAssignTypeReqModel;
import com.bytedance.ad.business.setting.entity.ClueAssignModel;
import com.bytedance.ad.business.setting.entity.ClueAssignRuleModel;
import com.bytedance.ad.business.setting.entity.GroupModel;
import com.bytedance.ad.business.setting.entity.OverflowAssignModel;
import com.bytedance.ad.business.setting.entity.SaveAssignSettingReqModel;
import com.bytedance.ad.business.setting.entity.SaveAssignSettingResModel;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.b;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.x;
import com.bytedance.retrofit2.http.z;
import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.RequestBody;

public interface SettingService {
    /**
     * assignType is sent under the name assignType, as in getClueOverflowAssign, so both reads are
     * keyed by the same int value.
     */
    @h(a = "/bff/mobile/config/clue/getAssignSetting")
    b_2<BaseResponse<ClueAssignRuleModel>> getAssignSetting(@z(a = "assignType") int assignType);

    @h(a = "/bff/mobile/config/clue/getAssignType")
    b_2<BaseResponse<ClueAssignModel>> getAssignType();

    @t(a = "/bff/mobile/config/clue/saveAssignSetting")
    b_2<BaseResponse<SaveAssignSettingResModel>> saveAssignSetting(@b SaveAssignSettingReqModel model);

    @h(a = "/crm/v2/api/notifications/pushsetting/")
    b_2<BaseResponse<JsonElement>> getMessageSettingConfig();

    @t(a = "/crm/v2/api/notifications/pushsetting/update/")
    b_2<String> updateSettingConfig(@b RequestBody paramsBody);

    @h(a = "/bff/mobile/config/getListByGroup")
    b_2<BaseResponse<List<GroupModel>>> getGroupList();

    @t(a = "/bff/mobile/config/clue/changeAssignType")
    b_2<BaseResponse<Object>> changeAssignType(@b ChangeAssignTypeReqModel model);

    /**
     * OverflowAssignModel is both the reply here and the body of saveOverFlowSetting, so a model
     * that was read can be edited and sent back unchanged in type.
     */
    @h(a = "/bff/mobile/config/clue/getAssignTaskSetting")
    b_2<BaseResponse<OverflowAssignModel>> getClueOverflowAssign(@z(a = "assignType") int assignType);

    @t(a = "/bff/mobile/config/clue/saveAssignTaskSetting")
    b_2<BaseResponse<Object>> saveOverFlowSetting(@b OverflowAssignModel model);

    /**
     * The query names=crm_notification_show_type_v2 is fixed in the path, so this method takes no
     * parameters.
     */
    @h(a = "/crm/v2/enums/?names=crm_notification_show_type_v2")
    b_2<BaseResponse<JsonElement>> getMessageSettingConfigList();

    /**
     * The {group_id} placeholder in the path has the same name as the parameter's annotation.
     */
    @h(a = "/crm/v2/api/account/group/{group_id}/")
    b_2<String> getUserGroupInfo(@x(a = "group_id") String group_id);
}
