/*
 * Declares the CRM sales endpoints the mobile client uses: customers, opportunities, follow-up
 * logs, clues, tags, staff and groups, and task creation. Each method binds one relative path to a
 * call, typed b_2<String> except createClueInfo and updateClueInfoV2, which are typed
 * b_2<BaseResponse<Object>>. Filtered lists pass their filters through a @QueryMap map, writes
 * send a MultipartBody, and per-record paths carry the id in a placeholder such as {client_id} or
 * {clue_id}. Methods share no state, so they can be called in any order.
 */
package com.bytedance.ad.network.service;

import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.b;
import com.bytedance.retrofit2.http.h;
import com.bytedance.retrofit2.http.t;
import com.bytedance.retrofit2.http.x;
import com.bytedance.retrofit2.http.z;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Two path families appear: most calls use /crm/... paths, while getClueDetail and
 * updateClueInfoV2 use /bff/mobile/... paths. updateClueInfo and updateClueInfoV2 take the same
 * clue id but target different paths, so choosing between them also chooses the declared response
 * type.
 */
public interface SaleService {

    /**
     * 获取客户相关信息接口
     */
    // 获取客户列表
    @h(a = "/crm/v2/client/list/")
    b_2<String> getCustomerList(@QueryMap Map<String, Object> params);

    // 获取单个客户的详细信息
    @h(a = "/crm/v2/client/overview/{client_id}/")
    b_2<String> getCustomerDetail(@x(a = "client_id") String id);

    // 客户名下线索列表
    @h(a = "/crm/v2/client/clues/{client_id}/")
    b_2<String> getCustomerOwnClue(@x(a = "client_id") String id,
                             @z(a = "page") int page,
                             @z(a = "page_size") int pageSize,
                             @z(a = "multisearch_key") String multisearchKey);

    /**
     * 客户增删改接口
     */
    // 创建个人客户
    @t(a = "/crm/v2/api/submit_nature_person_data/")
    b_2<String> createNewCustomer(@b MultipartBody body);

    // 客户转移
    @t(a = "/crm/v2/client/batch-assign/")
    b_2<String> transferCustomer(@b MultipartBody body);

    // 客户变更信息
    @t(a = "/crm/v2/client/update/{client_id}/")
    b_2<String> updateCustomerDetail(@x(a = "client_id") String clientId, @b MultipartBody body);

    /**
     * 客户资产接口
     */
    // 商机列表搜索
    @h(a = "/crm/sale/opportunity/search/")
    b_2<String> searchOpportunityList(@QueryMap Map<String, Object> params);

    // 创建商机
    @t(a = "/crm/sale/opportunity/create/")
    b_2<String> createOpportunity(@b MultipartBody body);

    // 商机详情
    @h(a = "/crm/sale/opportunity/detail/")
    b_2<String> getOpportunityDetail(@z(a = "id") String id);

    // 更新商机
    @t(a = "/crm/sale/opportunity/update")
    b_2<String> updateOpportunity(@b MultipartBody body);

    // 批量转移商机
    @t(a = "/crm/sale/opportunity/batch/update/")
    b_2<String> transferSaleToOther(@b MultipartBody body);

    // 生命周期设置获取
    @h(a = "/crm/v2/api/customer/get-life-cycle-settings/")
    b_2<String> getLifeCycleSettings();

    /**
     * 跟进记录接口
     */
    @t(a = "/crm/sale/log/save/")
    b_2<String> addFollowRecord(@b MultipartBody body);

    /**
     * Deletes a sales follow-up log by its id alone. Clue follow-ups are removed through
     * deleteClueFollowRecord instead, which needs the clue id in the path plus a multipart body.
     */
    @h(a = "/crm/sale/log/delete/")
    b_2<String> deleteFollowRecord(@z(a = "id") String id);

    /**
     * 线索基础接口
     */
    // 获取员工列表
    @h(a = "/crm/v2/api/account/crm-user/list/mobile/")
    b_2<String> getStaffList(@QueryMap Map<String, Object> params);

    // 分配线索
    @t(a = "/crm/v2/api/clue/batch-assign/")
    b_2<String> assignClue(@b MultipartBody body);

    // 创建新的线索
    @t(a = "/crm/v2/api/clue/submit-clue-data/")
    b_2<BaseResponse<Object>> createClueInfo(@b MultipartBody body);

    // 私海线索池数据
    @h(a = "/crm/v2/api/clue/private/")
    b_2<String> getPrivateClueList(@QueryMap Map<String, Object>  params);

    // 公海线索池数据
    @h(a = "/crm/v2/api/clue/public/")
    b_2<String> getPublicClueList(@QueryMap Map<String, Object>  params);

    // 线索添加动态
    @t(a = "/crm/v2/api/clue/add-dynamics/{clue_id}/")
    b_2<String> addClueFollowInfo(@x(a = "clue_id") String id, @b MultipartBody body);

    // 线索删除动态
    @t(a = "/crm/v2/api/clue/delete-dynamics/{clue_id}/")
    b_2<String> deleteClueFollowRecord(@x(a = "clue_id") String id, @b MultipartBody body);

    // 获取线索的详细信息
    @h(a = "/bff/mobile/clue/{clue_id}/")
    b_2<String> getClueDetail(@x(a = "clue_id") String id);

    // 变更线索信息
    @t(a = "/crm/v2/api/clue/update/{clue_id}/")
    b_2<String> updateClueInfo(@x(a = "clue_id") String id, @b MultipartBody body);

    // 变更线索信息
    @t(a = "/bff/mobile/clue/update/{clue_id}/")
    b_2<BaseResponse<Object>> updateClueInfoV2(@x(a = "clue_id") String id, @b MultipartBody body);

    /**
     * Paged with explicit page and page_size values, as getCustomerOwnClue is, rather than through
     * a parameter map like the other list calls.
     */
    @h(a = "/crm/v2/api/account/group/list/mobile/")
    b_2<String> getManagerGroupList(@z(a = "page") int page, @z(a = "page_size") int page_size);

    /**
     * 线索标签接口
     */
    // 获取全量标签
    @h(a = "/crm/v2/api/account/supergroup/tags-mobile/list/")
    b_2<String> getAllLabels(@z(a = "tag_group_application") int tagGroupApplication);

    // 更新线索标签数据
    @t(a = "/crm/v2/api/clue/{clue_id}/update-tags/")
    b_2<String> updateClueLabelInfo(@x(a = "clue_id") String id, @b MultipartBody body);

    // 阶段选择
    @h(a = "/crm/sale/enum/opportunity/app/state/")
    b_2<String> getSaleStageSetting();


    // 商机列表
    @t(a = "/crm/sale/opportunity/list/")
    b_2<String> getOpportunityList(@b MultipartBody body);

    /**
     * 创建新任务
     */
    @t(a = "/crm/v2/api/mission/create/")
    b_2<String> addAppointment(@b MultipartBody body);
}
