/*
 * Turns an API name into a freshly built handler object that pairs a handler class with the
 * matching static API-info entry from MiniappSeApiInfoHolder. fetchApiHandler reads the name from
 * the ApiInvokeInfo, picks one case by exact string match, and passes the caller's runtime and
 * that info entry to the handler's constructor. Names it does not know give back null, and the
 * caller must deal with that. preloadClass is a separate entry point that loads and initializes
 * the same handler classes ahead of time. The class holds no fields, so the two methods share no
 * state and may be called in either order.
 */
package com.bytedance.bdp.cpapi.apt.api.miniappSe.fetcher;

import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.CheckSessionApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.GetAwemeUidApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.GetLocalPhoneNumberApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.GetLocalPhoneNumberTokenApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.GetPhoneNumberApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.GetUserInfoApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.GetUserProfileApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.GetUserTotalInfoApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.account.LoginApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.calendar.AddCalendarEventApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.calendar.CheckCalendarEventApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.calendar.DeleteCalendarEventApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.cloud.CallContainerApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.cloud.CloudDownloadFileApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.cloud.CloudUploadFileApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.cloud.CreateInnerGatewayRequestApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.extconfig.GetExtConfigTwinApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.game.GetMoreGamesInfoApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.host.DealUserRelationApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.host.OpenCustomerServiceApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.host.OpenUserProfileApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.host.RateAwemeOrderApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.im.GetAwemeChatGroupInfoApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.im.InvokeIMContainerApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.im.JoinAwemeConversationApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.im.JoinChatGroupApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.im.JoinGroupDirectlyApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.innerability.GetUseDurationApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.innerability.StartFacialRecognitionVerifyApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.open.aweme.CheckFollowAwemeStateApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.open.aweme.FollowAwemeUserApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.open.aweme.NavigateToVideoViewApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.open.aweme.OpenAwemeUserProfileApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.open.aweme.ShowDouyinOpenAuthApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.open.follow.ApiCheckFollowStateHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.open.follow.ApiFollowOfficialAccountHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.open.sms.SendSmsApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.pay.RequestLynxPaymentApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.pay.RequestPaymentApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.pay.RequestSchemaPaymentApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.pay.RequestWXH5PaymentApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.security.ApiCheckSensitiveWordHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.security.ApiReportLocalExperimentalDataApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.share.ShareAppMessageDirectlyApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.subscribe.SubscribeMessageApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.ui.HideInteractionBarApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.ui.ShowInteractionBarApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.user.GetOpenDataApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.user.HostLoginApiHandler;
import com.bytedance.bdp.app.miniapp.se.cpapi.handler.video.UploadDouyinVideoDirectly;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiHandlerFetcher;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo;
import com.bytedance.bdp.cpapi.apt.api.miniappSe.info.MiniappSeApiInfoHolder;

/**
 * Final and field-free, so every instance behaves the same and nothing here changes between calls;
 * concurrent callers of fetchApiHandler share no mutable data in this class.
 */
public final class MiniappSeApiHandlerFetcher implements IApiHandlerFetcher {

  /**
   * Each call builds a new handler instance and caches none, so two lookups of the same name
   * return two distinct objects that share the same runtime and API-info reference.
   */
  @Override
  public AbsApiHandler fetchApiHandler(IApiRuntime runtime, ApiInvokeInfo invokeInfo) {
    // A switch on a String compares hash codes and then uses equals, so matching is exact and
    // case-sensitive, and a null API name throws NullPointerException here instead of reaching the
    // default branch.
    switch(invokeInfo.getApiName()) {
      // This case and the next share the GetExtConfigTwinApiHandler class and differ only in the
      // info object, so "getExtConfig" gets GetExtConfigApiInfo and "getExtConfigSync" gets
      // GetExtConfigSyncApiInfo; any sync or async behaviour must come from that info, not from
      // the class.
      case "getExtConfig":
        return new GetExtConfigTwinApiHandler(runtime, MiniappSeApiInfoHolder.GetExtConfigApiInfo);
      case "getExtConfigSync":
        return new GetExtConfigTwinApiHandler(runtime, MiniappSeApiInfoHolder.GetExtConfigSyncApiInfo);
      // Most cases follow one pattern: the API name, with its first letter raised to upper case
      // and "ApiInfo" added, names the holder field, for example "hostLogin" maps to
      // HostLoginApiInfo; the exceptions are noted where they occur.
      case "hostLogin":
        return new HostLoginApiHandler(runtime, MiniappSeApiInfoHolder.HostLoginApiInfo);
      case "getOpenData":
        return new GetOpenDataApiHandler(runtime, MiniappSeApiInfoHolder.GetOpenDataApiInfo);
      case "getUseDuration":
        return new GetUseDurationApiHandler(runtime, MiniappSeApiInfoHolder.GetUseDurationApiInfo);
      case "getMoreGamesInfo":
        return new GetMoreGamesInfoApiHandler(runtime, MiniappSeApiInfoHolder.GetMoreGamesInfoApiInfo);
      // The account group (login, checkSession and the user-info and phone-number lookups) uses
      // one handler class for each name, except for the two phone-number entries below.
      case "login":
        return new LoginApiHandler(runtime, MiniappSeApiInfoHolder.LoginApiInfo);
      case "checkSession":
        return new CheckSessionApiHandler(runtime, MiniappSeApiInfoHolder.CheckSessionApiInfo);
      case "getUserInfo":
        return new GetUserInfoApiHandler(runtime, MiniappSeApiInfoHolder.GetUserInfoApiInfo);
      case "getUserProfile":
        return new GetUserProfileApiHandler(runtime, MiniappSeApiInfoHolder.GetUserProfileApiInfo);
      case "getUserTotalInfo":
        return new GetUserTotalInfoApiHandler(runtime, MiniappSeApiInfoHolder.GetUserTotalInfoApiInfo);
      case "getAwemeUid":
        return new GetAwemeUidApiHandler(runtime, MiniappSeApiInfoHolder.GetAwemeUidApiInfo);
      // The underscore-prefixed names break the capitalisation pattern, because the holder fields
      // keep the leading underscore as it is; both names use GetPhoneNumberApiHandler, and only
      // the info object (_webviewGetPhoneNumberApiInfo or _serviceGetPhoneNumberApiInfo) tells
      // them apart.
      case "_webviewGetPhoneNumber":
        return new GetPhoneNumberApiHandler(runtime, MiniappSeApiInfoHolder._webviewGetPhoneNumberApiInfo);
      case "_serviceGetPhoneNumber":
        return new GetPhoneNumberApiHandler(runtime, MiniappSeApiInfoHolder._serviceGetPhoneNumberApiInfo);
      case "getLocalPhoneNumber":
        return new GetLocalPhoneNumberApiHandler(runtime, MiniappSeApiInfoHolder.GetLocalPhoneNumberApiInfo);
      case "getLocalPhoneNumberToken":
        return new GetLocalPhoneNumberTokenApiHandler(runtime, MiniappSeApiInfoHolder.GetLocalPhoneNumberTokenApiInfo);
      // The handler class name here has an "Api" prefix in place of the usual suffix, but the info
      // field still follows the name pattern, giving CheckFollowStateApiInfo.
      case "checkFollowState":
        return new ApiCheckFollowStateHandler(runtime, MiniappSeApiInfoHolder.CheckFollowStateApiInfo);
      case "followOfficialAccount":
        return new ApiFollowOfficialAccountHandler(runtime, MiniappSeApiInfoHolder.FollowOfficialAccountApiInfo);
      case "openUserProfile":
        return new OpenUserProfileApiHandler(runtime, MiniappSeApiInfoHolder.OpenUserProfileApiInfo);
      case "dealUserRelation":
        return new DealUserRelationApiHandler(runtime, MiniappSeApiInfoHolder.DealUserRelationApiInfo);
      case "openCustomerService":
        return new OpenCustomerServiceApiHandler(runtime, MiniappSeApiInfoHolder.OpenCustomerServiceApiInfo);
      case "rateAwemeOrder":
        return new RateAwemeOrderApiHandler(runtime, MiniappSeApiInfoHolder.RateAwemeOrderApiInfo);
      // All the chat-group and conversation names construct their handlers in the same way; the
      // only link between a name and its handler is this case list, so renaming an API means
      // editing the string here as well as the holder field.
      case "joinChatGroup":
        return new JoinChatGroupApiHandler(runtime, MiniappSeApiInfoHolder.JoinChatGroupApiInfo);
      case "getAwemeChatGroupInfo":
        return new GetAwemeChatGroupInfoApiHandler(runtime, MiniappSeApiInfoHolder.GetAwemeChatGroupInfoApiInfo);
      case "joinAwemeConversation":
        return new JoinAwemeConversationApiHandler(runtime, MiniappSeApiInfoHolder.JoinAwemeConversationApiInfo);
      case "invokeIMContainer":
        return new InvokeIMContainerApiHandler(runtime, MiniappSeApiInfoHolder.InvokeIMContainerApiInfo);
      case "joinGroupDirectly":
        return new JoinGroupDirectlyApiHandler(runtime, MiniappSeApiInfoHolder.JoinGroupDirectlyApiInfo);
      // The name and the class do not match word for word: "requestSubscribeMessage" builds a
      // SubscribeMessageApiHandler but uses RequestSubscribeMessageApiInfo, so a search by API
      // name finds the info field and not the class.
      case "requestSubscribeMessage":
        return new SubscribeMessageApiHandler(runtime, MiniappSeApiInfoHolder.RequestSubscribeMessageApiInfo);
      case "callContainer":
        return new CallContainerApiHandler(runtime, MiniappSeApiInfoHolder.CallContainerApiInfo);
      case "cloudUploadFile":
        return new CloudUploadFileApiHandler(runtime, MiniappSeApiInfoHolder.CloudUploadFileApiInfo);
      case "cloudDownloadFile":
        return new CloudDownloadFileApiHandler(runtime, MiniappSeApiInfoHolder.CloudDownloadFileApiInfo);
      case "createInnerGatewayRequest":
        return new CreateInnerGatewayRequestApiHandler(runtime, MiniappSeApiInfoHolder.CreateInnerGatewayRequestApiInfo);
      case "addCalendarEvent":
        return new AddCalendarEventApiHandler(runtime, MiniappSeApiInfoHolder.AddCalendarEventApiInfo);
      case "checkCalendarEvent":
        return new CheckCalendarEventApiHandler(runtime, MiniappSeApiInfoHolder.CheckCalendarEventApiInfo);
      case "deleteCalendarEvent":
        return new DeleteCalendarEventApiHandler(runtime, MiniappSeApiInfoHolder.DeleteCalendarEventApiInfo);
      case "checkFollowAwemeState":
        return new CheckFollowAwemeStateApiHandler(runtime, MiniappSeApiInfoHolder.CheckFollowAwemeStateApiInfo);
      case "openAwemeUserProfile":
        return new OpenAwemeUserProfileApiHandler(runtime, MiniappSeApiInfoHolder.OpenAwemeUserProfileApiInfo);
      case "followAwemeUser":
        return new FollowAwemeUserApiHandler(runtime, MiniappSeApiInfoHolder.FollowAwemeUserApiInfo);
      case "navigateToVideoView":
        return new NavigateToVideoViewApiHandler(runtime, MiniappSeApiInfoHolder.NavigateToVideoViewApiInfo);
      case "showDouyinOpenAuth":
        return new ShowDouyinOpenAuthApiHandler(runtime, MiniappSeApiInfoHolder.ShowDouyinOpenAuthApiInfo);
      case "startFacialRecognitionVerify":
        return new StartFacialRecognitionVerifyApiHandler(runtime, MiniappSeApiInfoHolder.StartFacialRecognitionVerifyApiInfo);
      case "sendSms":
        return new SendSmsApiHandler(runtime, MiniappSeApiInfoHolder.SendSmsApiInfo);
      // Each of the four payment names has its own handler class, so a change to one payment path
      // does not reach the others through this dispatcher.
      case "requestPayment":
        return new RequestPaymentApiHandler(runtime, MiniappSeApiInfoHolder.RequestPaymentApiInfo);
      case "requestWXH5Payment":
        return new RequestWXH5PaymentApiHandler(runtime, MiniappSeApiInfoHolder.RequestWXH5PaymentApiInfo);
      case "requestLynxPayment":
        return new RequestLynxPaymentApiHandler(runtime, MiniappSeApiInfoHolder.RequestLynxPaymentApiInfo);
      case "requestSchemaPayment":
        return new RequestSchemaPaymentApiHandler(runtime, MiniappSeApiInfoHolder.RequestSchemaPaymentApiInfo);
      // The security handlers use the "Api" prefix naming, while their info fields still follow
      // the API-name pattern (CheckSensitiveWordApiInfo, ReportLocalExperimentalDataApiInfo).
      case "checkSensitiveWord":
        return new ApiCheckSensitiveWordHandler(runtime, MiniappSeApiInfoHolder.CheckSensitiveWordApiInfo);
      case "reportLocalExperimentalData":
        return new ApiReportLocalExperimentalDataApiHandler(runtime, MiniappSeApiInfoHolder.ReportLocalExperimentalDataApiInfo);
      case "shareAppMessageDirectly":
        return new ShareAppMessageDirectlyApiHandler(runtime, MiniappSeApiInfoHolder.ShareAppMessageDirectlyApiInfo);
      // "shareVideo" reuses ShareAppMessageDirectlyApiHandler with ShareVideoApiInfo, so this
      // handler class serves two names, and any difference between the two must come from the info
      // object.
      case "shareVideo":
        return new ShareAppMessageDirectlyApiHandler(runtime, MiniappSeApiInfoHolder.ShareVideoApiInfo);
      case "showInteractionBar":
        return new ShowInteractionBarApiHandler(runtime, MiniappSeApiInfoHolder.ShowInteractionBarApiInfo);
      case "hideInteractionBar":
        return new HideInteractionBarApiHandler(runtime, MiniappSeApiInfoHolder.HideInteractionBarApiInfo);
      // The class name lacks the ApiHandler suffix, but the method's declared return type means it
      // must be a subtype of AbsApiHandler taking the same two constructor arguments as the
      // others.
      case "uploadDouyinVideoDirectly":
        return new UploadDouyinVideoDirectly(runtime, MiniappSeApiInfoHolder.UploadDouyinVideoDirectlyApiInfo);
      // Any name not listed, including one that differs only in case or spacing such as "Login" or
      // "login ", ends here with null and no exception.
      default:
        return null;
    }
  }

  /**
   * Calls Class.forName with its one-argument form, which loads and also initializes each class
   * through this class's loader, so static initializers run now and not on the first
   * fetchApiHandler call for that name.
   */
  public static void preloadClass() {
    // One try block covers every load, so the first class that fails skips all the loads after it;
    // the classes loaded before the failure stay loaded.
    try{
      // The calls follow the order of the switch cases, one for each case, so a class shared by
      // several names appears once for each of them; a repeated forName on a class that is already
      // initialized only returns the same Class object.
      Class.forName(GetExtConfigTwinApiHandler.class.getName());
      Class.forName(GetExtConfigTwinApiHandler.class.getName());
      Class.forName(HostLoginApiHandler.class.getName());
      Class.forName(GetOpenDataApiHandler.class.getName());
      Class.forName(GetUseDurationApiHandler.class.getName());
      Class.forName(GetMoreGamesInfoApiHandler.class.getName());
      Class.forName(LoginApiHandler.class.getName());
      Class.forName(CheckSessionApiHandler.class.getName());
      Class.forName(GetUserInfoApiHandler.class.getName());
      Class.forName(GetUserProfileApiHandler.class.getName());
      Class.forName(GetUserTotalInfoApiHandler.class.getName());
      Class.forName(GetAwemeUidApiHandler.class.getName());
      // This pair and the pair at the ExtConfig and share lines match the switch cases that share
      // a handler class.
      Class.forName(GetPhoneNumberApiHandler.class.getName());
      Class.forName(GetPhoneNumberApiHandler.class.getName());
      Class.forName(GetLocalPhoneNumberApiHandler.class.getName());
      Class.forName(GetLocalPhoneNumberTokenApiHandler.class.getName());
      Class.forName(ApiCheckFollowStateHandler.class.getName());
      Class.forName(ApiFollowOfficialAccountHandler.class.getName());
      Class.forName(OpenUserProfileApiHandler.class.getName());
      Class.forName(DealUserRelationApiHandler.class.getName());
      Class.forName(OpenCustomerServiceApiHandler.class.getName());
      Class.forName(RateAwemeOrderApiHandler.class.getName());
      Class.forName(JoinChatGroupApiHandler.class.getName());
      Class.forName(GetAwemeChatGroupInfoApiHandler.class.getName());
      Class.forName(JoinAwemeConversationApiHandler.class.getName());
      Class.forName(InvokeIMContainerApiHandler.class.getName());
      Class.forName(JoinGroupDirectlyApiHandler.class.getName());
      Class.forName(SubscribeMessageApiHandler.class.getName());
      Class.forName(CallContainerApiHandler.class.getName());
      Class.forName(CloudUploadFileApiHandler.class.getName());
      Class.forName(CloudDownloadFileApiHandler.class.getName());
      Class.forName(CreateInnerGatewayRequestApiHandler.class.getName());
      Class.forName(AddCalendarEventApiHandler.class.getName());
      Class.forName(CheckCalendarEventApiHandler.class.getName());
      Class.forName(DeleteCalendarEventApiHandler.class.getName());
      Class.forName(CheckFollowAwemeStateApiHandler.class.getName());
      Class.forName(OpenAwemeUserProfileApiHandler.class.getName());
      Class.forName(FollowAwemeUserApiHandler.class.getName());
      Class.forName(NavigateToVideoViewApiHandler.class.getName());
      Class.forName(ShowDouyinOpenAuthApiHandler.class.getName());
      Class.forName(StartFacialRecognitionVerifyApiHandler.class.getName());
      Class.forName(SendSmsApiHandler.class.getName());
      // The payment handlers are loaded in the same order as their cases, so a payment class with
      // a failing static initializer stops the security, share, interaction-bar and video handlers
      // listed after it.
      Class.forName(RequestPaymentApiHandler.class.getName());
      Class.forName(RequestWXH5PaymentApiHandler.class.getName());
      Class.forName(RequestLynxPaymentApiHandler.class.getName());
      Class.forName(RequestSchemaPaymentApiHandler.class.getName());
      Class.forName(ApiCheckSensitiveWordHandler.class.getName());
      Class.forName(ApiReportLocalExperimentalDataApiHandler.class.getName());
      Class.forName(ShareAppMessageDirectlyApiHandler.class.getName());
      Class.forName(ShareAppMessageDirectlyApiHandler.class.getName());
      Class.forName(ShowInteractionBarApiHandler.class.getName());
      Class.forName(HideInteractionBarApiHandler.class.getName());
      // The last class listed matches the last case of the switch; a handler added to
      // fetchApiHandler is preloaded only if a matching line is also added here.
      Class.forName(UploadDouyinVideoDirectly.class.getName());
    } catch (Throwable e) {
      // The failure is only printed to standard error; a class that failed here will be loaded
      // again, and may fail again, when fetchApiHandler first constructs it.
      e.printStackTrace();
    }
  }
}
