// Stand-in for the mini-app SDK's generated descriptions of the APIs the miniappSe registry (MiniappSeApiHandlerFetcher)
// serves: each API's name, run "sync" (answered at once) when the name ends in Sync, else "pool".
package com.bytedance.bdp.cpapi.apt.api.miniappSe.info;

import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.LoginStatusInfoEntity;
import com.bytedance.bdp.appbase.service.protocol.api.entity.ForeBackStrategyInfoEntity;
import com.bytedance.bdp.appbase.service.protocol.api.entity.PermissionInfoEntity;

public final class MiniappSeApiInfoHolder {
    public static final ApiInfoEntity GetExtConfigApiInfo = new ApiInfoEntity("getExtConfig", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetExtConfigSyncApiInfo = new ApiInfoEntity("getExtConfigSync", "sync", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity HostLoginApiInfo = new ApiInfoEntity("hostLogin", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetOpenDataApiInfo = new ApiInfoEntity("getOpenData", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetUseDurationApiInfo = new ApiInfoEntity("getUseDuration", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetMoreGamesInfoApiInfo = new ApiInfoEntity("getMoreGamesInfo", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity LoginApiInfo = new ApiInfoEntity("login", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CheckSessionApiInfo = new ApiInfoEntity("checkSession", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetUserInfoApiInfo = new ApiInfoEntity("getUserInfo", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetUserProfileApiInfo = new ApiInfoEntity("getUserProfile", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetUserTotalInfoApiInfo = new ApiInfoEntity("getUserTotalInfo", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetAwemeUidApiInfo = new ApiInfoEntity("getAwemeUid", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity _webviewGetPhoneNumberApiInfo = new ApiInfoEntity("_webviewGetPhoneNumber", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity _serviceGetPhoneNumberApiInfo = new ApiInfoEntity("_serviceGetPhoneNumber", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetLocalPhoneNumberApiInfo = new ApiInfoEntity("getLocalPhoneNumber", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetLocalPhoneNumberTokenApiInfo = new ApiInfoEntity("getLocalPhoneNumberToken", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CheckFollowStateApiInfo = new ApiInfoEntity("checkFollowState", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity FollowOfficialAccountApiInfo = new ApiInfoEntity("followOfficialAccount", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity OpenUserProfileApiInfo = new ApiInfoEntity("openUserProfile", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity DealUserRelationApiInfo = new ApiInfoEntity("dealUserRelation", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity OpenCustomerServiceApiInfo = new ApiInfoEntity("openCustomerService", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity RateAwemeOrderApiInfo = new ApiInfoEntity("rateAwemeOrder", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity JoinChatGroupApiInfo = new ApiInfoEntity("joinChatGroup", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity GetAwemeChatGroupInfoApiInfo = new ApiInfoEntity("getAwemeChatGroupInfo", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity JoinAwemeConversationApiInfo = new ApiInfoEntity("joinAwemeConversation", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity InvokeIMContainerApiInfo = new ApiInfoEntity("invokeIMContainer", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity JoinGroupDirectlyApiInfo = new ApiInfoEntity("joinGroupDirectly", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity RequestSubscribeMessageApiInfo = new ApiInfoEntity("requestSubscribeMessage", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CallContainerApiInfo = new ApiInfoEntity("callContainer", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CloudUploadFileApiInfo = new ApiInfoEntity("cloudUploadFile", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CloudDownloadFileApiInfo = new ApiInfoEntity("cloudDownloadFile", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CreateInnerGatewayRequestApiInfo = new ApiInfoEntity("createInnerGatewayRequest", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity AddCalendarEventApiInfo = new ApiInfoEntity("addCalendarEvent", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CheckCalendarEventApiInfo = new ApiInfoEntity("checkCalendarEvent", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity DeleteCalendarEventApiInfo = new ApiInfoEntity("deleteCalendarEvent", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CheckFollowAwemeStateApiInfo = new ApiInfoEntity("checkFollowAwemeState", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity OpenAwemeUserProfileApiInfo = new ApiInfoEntity("openAwemeUserProfile", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity FollowAwemeUserApiInfo = new ApiInfoEntity("followAwemeUser", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity NavigateToVideoViewApiInfo = new ApiInfoEntity("navigateToVideoView", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity ShowDouyinOpenAuthApiInfo = new ApiInfoEntity("showDouyinOpenAuth", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity StartFacialRecognitionVerifyApiInfo = new ApiInfoEntity("startFacialRecognitionVerify", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity SendSmsApiInfo = new ApiInfoEntity("sendSms", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity RequestPaymentApiInfo = new ApiInfoEntity("requestPayment", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity RequestWXH5PaymentApiInfo = new ApiInfoEntity("requestWXH5Payment", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity RequestLynxPaymentApiInfo = new ApiInfoEntity("requestLynxPayment", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity RequestSchemaPaymentApiInfo = new ApiInfoEntity("requestSchemaPayment", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity CheckSensitiveWordApiInfo = new ApiInfoEntity("checkSensitiveWord", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity ReportLocalExperimentalDataApiInfo = new ApiInfoEntity("reportLocalExperimentalData", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity ShareAppMessageDirectlyApiInfo = new ApiInfoEntity("shareAppMessageDirectly", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity ShareVideoApiInfo = new ApiInfoEntity("shareVideo", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity ShowInteractionBarApiInfo = new ApiInfoEntity("showInteractionBar", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity HideInteractionBarApiInfo = new ApiInfoEntity("hideInteractionBar", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
    public static final ApiInfoEntity UploadDouyinVideoDirectlyApiInfo = new ApiInfoEntity("uploadDouyinVideoDirectly", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
}
