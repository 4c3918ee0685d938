/*
 * Implements the account API as a thin dispatcher: each public method forwards its arguments, plus
 * the Context held by the instance, to a static factory on a matching thread or job class, then
 * calls start() on the object that factory returns. No method returns a value or checks its
 * arguments, so nulls and out-of-range numbers reach the factories unchanged, and any outcome
 * reaches the caller only through the callback it passed in. The one shared state is the Context
 * stored at construction, which every method reads. Some overloads add fixed values before
 * forwarding, such as a force flag of 0, a source of -1, or null for unused identity slots in the
 * password-login calls.
 */
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.ApiLogoutThread;
import com.bytedance.sdk.account.api.IBDAccountAPI;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.LogoutApiResponse;
import com.bytedance.sdk.account.api.call.LogoutOthersApiResponse;
import com.bytedance.sdk.account.api.callback.AuthTicketCallback;
import com.bytedance.sdk.account.api.callback.AuthorizeQRCodeLoginCallback;
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback;
import com.bytedance.sdk.account.api.callback.CancelDoCallback;
import com.bytedance.sdk.account.api.callback.CancelIndexCallback;
import com.bytedance.sdk.account.api.callback.CancelPostCallback;
import com.bytedance.sdk.account.api.callback.CheckCodeCallback;
import com.bytedance.sdk.account.api.callback.CheckEvnCallback;
import com.bytedance.sdk.account.api.callback.CheckPwdCallback;
import com.bytedance.sdk.account.api.callback.CheckQRCodeStatusCallback;
import com.bytedance.sdk.account.api.callback.DeleteDeviceCallback;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.api.callback.GetLoginDevicesCallback;
import com.bytedance.sdk.account.api.callback.GetQRCodeCallback;
import com.bytedance.sdk.account.api.callback.GetTvQRCodeCallback;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.callback.ScanQRCodeCallback;
import com.bytedance.sdk.account.api.callback.SwitchAuthCallback;
import com.bytedance.sdk.account.api.callback.SwitchTicketCallback;
import com.bytedance.sdk.account.api.callback.TVCheckQRConnectCallback;
import com.bytedance.sdk.account.api.callback.TicketResetPasswordCallback;
import com.bytedance.sdk.account.api.callback.UpdatePwdCallback;
import com.bytedance.sdk.account.job.AuthorizeQRCodeLoginJob;
import com.bytedance.sdk.account.job.CancelCloseAccountJob;
import com.bytedance.sdk.account.job.CancelDoJob;
import com.bytedance.sdk.account.job.CancelIndexJob;
import com.bytedance.sdk.account.job.CancelPostJob;
import com.bytedance.sdk.account.job.CheckCodeJob;
import com.bytedance.sdk.account.job.CheckEnvJob;
import com.bytedance.sdk.account.job.CheckPwdJob;
import com.bytedance.sdk.account.job.CheckQRCodeStatusJob;
import com.bytedance.sdk.account.job.DeleteDeviceJob;
import com.bytedance.sdk.account.job.GetAccountInfoJob;
import com.bytedance.sdk.account.job.GetAuthTicketJob;
import com.bytedance.sdk.account.job.GetLoginDevicesJob;
import com.bytedance.sdk.account.job.GetQRCodeJob;
import com.bytedance.sdk.account.job.GetTvQRCodeJob;
import com.bytedance.sdk.account.job.LoginByTicketJob;
import com.bytedance.sdk.account.job.QuickAuthLoginJob;
import com.bytedance.sdk.account.job.ScanQRCodeJob;
import com.bytedance.sdk.account.job.SwitchAuthJob;
import com.bytedance.sdk.account.job.SwitchTicketJob;
import com.bytedance.sdk.account.job.TVCheckQRConnectJob;
import com.bytedance.sdk.account.job.TicketResetPasswordJob;
import com.bytedance.sdk.account.job.UpdatePwdJob;
import com.bytedance.sdk.account.mobile.thread.BindLoginThread;
import com.bytedance.sdk.account.mobile.thread.BindMobileApiThread;
import com.bytedance.sdk.account.mobile.thread.BindMobileNoPassApiThread;
import com.bytedance.sdk.account.mobile.thread.ChangeMobileNumApiThread;
import com.bytedance.sdk.account.mobile.thread.ChangePasswordApiThread;
import com.bytedance.sdk.account.mobile.thread.EmailCheckRegisterApiThread;
import com.bytedance.sdk.account.mobile.thread.EmailLoginApiThread;
import com.bytedance.sdk.account.mobile.thread.EmailRegisterApiThread;
import com.bytedance.sdk.account.mobile.thread.EmailRegisterVerifyApiThread;
import com.bytedance.sdk.account.mobile.thread.EmailSendCodeApiThread;
import com.bytedance.sdk.account.mobile.thread.LoginApiThread;
import com.bytedance.sdk.account.mobile.thread.LogoutOthersThread;
import com.bytedance.sdk.account.mobile.thread.MobilePassAuthThread;
import com.bytedance.sdk.account.mobile.thread.MobileQuickAuthThread;
import com.bytedance.sdk.account.mobile.thread.OneBindMobileApiThread;
import com.bytedance.sdk.account.mobile.thread.OneForceBindLoginApiThread;
import com.bytedance.sdk.account.mobile.thread.QuickLoginApiThread;
import com.bytedance.sdk.account.mobile.thread.QuickLoginContinueApiThread;
import com.bytedance.sdk.account.mobile.thread.QuickLoginOnlyApiThread;
import com.bytedance.sdk.account.mobile.thread.RefreshCaptchaApiThread;
import com.bytedance.sdk.account.mobile.thread.RegisterApiThread;
import com.bytedance.sdk.account.mobile.thread.ResetPasswordApiThread;
import com.bytedance.sdk.account.mobile.thread.SendCodeApiThread;
import com.bytedance.sdk.account.mobile.thread.SendVoiceCodeApiThread;
import com.bytedance.sdk.account.mobile.thread.SetpassThread;
import com.bytedance.sdk.account.mobile.thread.UnbindMobileApiThread;
import com.bytedance.sdk.account.mobile.thread.UserPasswordLoginApiThread;
import com.bytedance.sdk.account.mobile.thread.UserPasswordRegisterApiThread;
import com.bytedance.sdk.account.mobile.thread.ValidateCodeThread;
import com.bytedance.sdk.account.mobile.thread.VerifyDeviceThread;
import com.bytedance.sdk.account.mobile.thread.call.BindLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.BindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.ChangeMobileNumCallback;
import com.bytedance.sdk.account.mobile.thread.call.ChangePasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailCheckRegisterCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailLoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailRegisterQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailRegisterVerifyCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailSendCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.LoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobilePassAuthCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileQuickAuthCallback;
import com.bytedance.sdk.account.mobile.thread.call.OneBindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.OneForceBindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginOnlyCallback;
import com.bytedance.sdk.account.mobile.thread.call.RefreshCaptchaCallback;
import com.bytedance.sdk.account.mobile.thread.call.RegisterCallback;
import com.bytedance.sdk.account.mobile.thread.call.ResetPasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.SetPassCall;
import com.bytedance.sdk.account.mobile.thread.call.UnbindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordRegisterQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.ValidateCodeCallBack;
import com.bytedance.sdk.account.mobile.thread.call.VerifyDeviceCallBack;

import java.util.Map;

/**
 * Package-private, so only code in com.bytedance.sdk.account.impl can create it directly; callers
 * elsewhere reach it through the IBDAccountAPI interface. It has no locking and no state besides
 * the Context, so concurrent calls share only that reference.
 */
class BDAccountApiImpl implements IBDAccountAPI {

	/**
	 * Set once by the constructor and passed as the first argument to every factory call below. It
	 * is neither final nor private, so code in the same package could swap it, and every later
	 * request would then use the new value.
	 */
	Context mContext;

	/**
	 * Stores the given Context without checking it; a null here is passed along on every later
	 * call rather than rejected at this point.
	 */
	public BDAccountApiImpl(final Context context) {
		mContext = context;
	}

	/**
	 * The Map is a raw type, so any key and value types pass through to the logout factory
	 * unchecked. The callback is typed on LogoutApiResponse, unlike most methods here, which take
	 * a callback interface of their own.
	 */
	@Override
	public void logout(String logoutUrl, Map params, final AbsApiCall<LogoutApiResponse> callback) {
		ApiLogoutThread.logout(mContext, logoutUrl, params, callback).start();

	}

	@Override
	public void register(String mobile, String code, String passwd, String baseParam, RegisterCallback callback) {
		RegisterApiThread.register(mContext, mobile, code, passwd, baseParam, callback).start();
	}

	/**
	 * Email-and-password login routed to EmailLoginApiThread; accountEmailLogin below covers a
	 * similar case through UserPasswordLoginApiThread instead, so the two may hit different
	 * request paths.
	 */
	@Override
	public void loginWithEmail(String email, String password,String mix_mode, EmailLoginQueryCallback callback) {
		EmailLoginApiThread.emailLogin(mContext, email, password, mix_mode,callback).start();
	}

	@Override
	public void registerWithEmail(String email, String code, String passwd,String baseParam, EmailRegisterQueryCallback callback) {
		EmailRegisterApiThread.emailRegister(mContext, email, code, passwd, baseParam, callback).start();

	}

	/**
	 * Mobile-and-password login through LoginApiThread, kept separate from accountMobileLogin,
	 * which uses the shared user/password login factory.
	 */
	@Override
	public void login(String mobile, String password, String mix_mode, LoginQueryCallback callback) {
		LoginApiThread.login(mContext, mobile, password, mix_mode, callback).start();
	}

	@Override
	public void quickLogin(String mobile, String code, String mix_mode, QuickLoginCallback callback) {
		QuickLoginApiThread.quickLogin(mContext, mobile, code, mix_mode, callback).start();

	}

	@Override
	public void quickLoginOnly(String mobile, String code,String mix_mode, QuickLoginOnlyCallback callback) {
		QuickLoginOnlyApiThread.quickLoginOnly(mContext, mobile, code, mix_mode, callback).start();

	}
	/**
	 * Unlike quickLogin and quickLoginOnly, this variant takes no mix_mode, so the factory gets
	 * only the mobile and code.
	 */
	@Override
	public void quickLoginContinue(String mobile, String code,QuickLoginContinueCallback callback) {
		QuickLoginContinueApiThread.quickLoginContinue(mContext, mobile, code, callback).start();

	}
	@Override
	public void refreshCaptcha( RefreshCaptchaCallback callback) {
		RefreshCaptchaApiThread.refreshCaptcha(mContext, callback).start();

	}

	/**
	 * Same as the overload above but with an int vcType forwarded to the factory's matching
	 * overload; the one-argument form leaves that value to the factory.
	 */
	@Override
	public void refreshCaptcha(int vcType, RefreshCaptchaCallback callback) {
		RefreshCaptchaApiThread.refreshCaptcha(mContext, vcType, callback).start();

	}
	/**
	 * The shortest sendCode form forwards just four values; whatever args and source the factory
	 * uses in this case are chosen inside SendCodeApiThread, not here.
	 */
	@Override
	public void sendCode(String mobile, String mix_mode, int type, SendCodeCallback callback) {
		SendCodeApiThread.sendCode(mContext, mobile, mix_mode, type, callback).start();

	}

	/**
	 * Fills sendCodeSource with -1 before forwarding to the six-value factory overload, so calling
	 * this is the same as calling the next overload with sendCodeSource set to -1.
	 */
	@Override
	public void sendCode(String mobile, String mix_mode, int type, int args, SendCodeCallback callback) {
		SendCodeApiThread.sendCode(mContext, mobile, mix_mode, type, args, -1, callback).start();
	}

	@Override
	public void sendCode(String mobile, String mix_mode, int type, int args, int sendCodeSource, SendCodeCallback callback) {
		SendCodeApiThread.sendCode(mContext, mobile, mix_mode, type, args, sendCodeSource, callback).start();
	}

	/**
	 * Adds order_info and check_register; the forwarded order is mobile, mix_mode, type, args,
	 * order_info, sendCodeSource, check_register, which differs from the parameter order a caller
	 * might expect, so reordering here would silently swap values of the same type.
	 */
	@Override
	public void sendCode(String mobile, String mix_mode, int type, int args, String order_info, int sendCodeSource, int check_register, SendCodeCallback callback) {
		SendCodeApiThread.sendCode(mContext, mobile, mix_mode, type, args, order_info, sendCodeSource, check_register, callback).start();
	}

	/**
	 * Extends the previous overload with email and captcha, placed after check_register in the
	 * forwarded call.
	 */
	@Override
	public void sendCode(String mobile, String mix_mode, int type, int args, String order_info, int sendCodeSource, int check_register, String email, String captcha, SendCodeCallback callback) {
		SendCodeApiThread.sendCode(mContext, mobile, mix_mode, type, args, order_info, sendCodeSource, check_register, email, captcha, callback).start();

	}

	/**
	 * Email variant whose first three parameters are all Strings; it differs from the (String,
	 * String, int, int, callback) overload only in the type of the third argument, so passing an
	 * int there selects the mobile form instead.
	 */
	@Override
	public void sendCode(String email, String captcha, String mix_mode, int type, SendCodeCallback callback) {
		SendCodeApiThread.sendCode(mContext, email, captcha, mix_mode, type, callback).start();
	}

	/**
	 * Widest sendCode form, adding an auth-parameter Map after captcha; the Map is raw and is
	 * forwarded as given.
	 */
	@Override
	public void sendCode(String mobile, String mix_mode, int type, int args, String order_info, int sendCodeSource, int check_register, String email, String captcha, Map authParams,
						 SendCodeCallback callback) {
		SendCodeApiThread.sendCode(mContext, mobile, mix_mode, type, args, order_info, sendCodeSource, check_register, email, captcha, authParams, callback).start();
	}

	@Override
	public void resetPassword(String mobile, String code, String passwd,String mix_mode, ResetPasswordCallback callback) {
		ResetPasswordApiThread.resetPassword(mContext, mobile, code, passwd, mix_mode, callback).start();

	}

	/**
	 * Forwards to CheckCodeJob with no auth map; the overload below passes one in the same factory
	 * position before the callback.
	 */
	@Override
	public void checkCode(String code, String mobile, int check_register, CheckCodeCallback callback) {
		CheckCodeJob.checkCode(mContext, code, mobile, check_register, callback).start();
	}

	@Override
	public void checkCode(String code, String mobile, int check_register, Map auth, CheckCodeCallback callback) {
		CheckCodeJob.checkCode(mContext, code, mobile, check_register, auth, callback).start();
	}

	/**
	 * Ticket-based reset goes to TicketResetPasswordJob.resetPassword, while the email form below
	 * uses resetEmailPassword on the same class.
	 */
	@Override
	public void ticketResetPassword(String code, String passwd, TicketResetPasswordCallback callback) {
		TicketResetPasswordJob.resetPassword(mContext, code, passwd, callback).start();
	}

	/**
	 * Email code check reuses CheckCodeJob and the CheckCodeCallback type of the mobile checks but
	 * calls its checkEmailCode factory, passing kind, authParams and captcha.
	 */
	@Override
	public void emailCheckCode(String email, String code, int kind, Map authParams, String captcha, CheckCodeCallback callback) {
		CheckCodeJob.checkEmailCode(mContext, email, code, kind, authParams, captcha, callback).start();
	}

	@Override
	public void emailTicketResetPassword(String email, String password, Map authParams, String captcha, TicketResetPasswordCallback callback) {
		TicketResetPasswordJob.resetEmailPassword(mContext, email, password, authParams, captcha, callback).start();
	}

	/**
	 * The final modifiers on mix_mode, type and redirect_url have no effect here, since nothing in
	 * this method captures them; all eight values are forwarded in parameter order.
	 */
	@Override
	public void emailSendCode(String email, String captcha, final String mix_mode, final int type, String order_info, Map authParams, final String redirect_url, EmailSendCodeCallback callback) {
		EmailSendCodeApiThread.emailSendCode(mContext, email, captcha, mix_mode, type, order_info, authParams, redirect_url, callback).start();
	}

	/**
	 * emailRegisterVerify and emailRegisterVerifyLogin take identical arguments and callback type
	 * and differ only in which EmailRegisterVerifyApiThread factory they call, so choosing the
	 * wrong one gives no compile error.
	 */
	@Override
	public void emailRegisterVerify(String code, String email, int kind, Map authParams, String captcha, EmailRegisterVerifyCallback callback) {
		EmailRegisterVerifyApiThread.emailRegisterVerify(mContext, code, email, kind, authParams, captcha, callback).start();
	}

	@Override
	public void emailRegisterVerifyLogin(String code, String email, int kind, Map authParams, String captcha, EmailRegisterVerifyCallback callback) {
		EmailRegisterVerifyApiThread.emailRegisterVerifyLogin(mContext, code, email, kind, authParams, captcha, callback).start();
	}

	@Override
	public void emailCheckRegister(String email, Map authParams, String captcha, EmailCheckRegisterCallback callback) {
		EmailCheckRegisterApiThread.emailCheckRegister(mContext, email, authParams, captcha, callback).start();
	}

	@Override
	public void changePassword(String mobile, String oldPwd, String newPwd, ChangePasswordCallback callback) {
		ChangePasswordApiThread.changePassword(mContext, mobile, oldPwd, newPwd, callback).start();
	}

	/**
	 * Three changeMobileNum overloads map one-to-one onto changeMobilenum overloads: this one
	 * passes ticket and authParams, the next drops authParams, and the last drops ticket as well.
	 */
	@Override
	public void changeMobileNum(String mobile, String code, String captcha, String ticket, Map authParams, ChangeMobileNumCallback callback) {
		ChangeMobileNumApiThread.changeMobilenum(mContext, mobile, code, captcha, ticket, authParams, callback).start();
	}

	@Override
	public void changeMobileNum(String mobile, String code, String captcha, String ticket, ChangeMobileNumCallback callback) {
		ChangeMobileNumApiThread.changeMobilenum(mContext, mobile, code, captcha, ticket, callback).start();
	}

	@Override
	public void changeMobileNum(String mobile, String code, String captcha, ChangeMobileNumCallback callback) {
		ChangeMobileNumApiThread.changeMobilenum(mContext, mobile, code, captcha, callback).start();
	}

	/**
	 * Delegates to the six-argument bindMobile with force set to 0, so this form and
	 * bindMobile(..., 0, callback) behave the same.
	 */
	@Override
	public void bindMobile(String mobile, String code, String captcha, String mix_mode, BindMobileCallback callback) {
		bindMobile(mobile, code, captcha, mix_mode, 0, callback);
	}

	@Override
	public void bindMobile(String mobile, String code, String captcha, String mix_mode, int force, BindMobileCallback callback) {
		BindMobileApiThread.bindMobile(mContext, mobile, code, captcha, mix_mode, force, callback).start();
	}

	/**
	 * Passes null in the fourth factory slot, the position where bindMobile's call passes captcha,
	 * so no captcha value can be supplied through this method.
	 */
	@Override
	public void bindMobileNoPassword(String mobile, String code, String mix_mode, int force, BindMobileCallback callback) {
		BindMobileNoPassApiThread.bindMobileNoPass(mContext, mobile, code, null, mix_mode, force, callback).start();
	}

	@Override
	public void unbindMobile(String mix_mode, UnbindMobileCallback callback) {
		UnbindMobileApiThread.unbindMobile(mContext, mix_mode, callback).start();
	}

	/**
	 * The user/password login factory takes mobile, email, username, name and password-like slots
	 * in that order; this variant fills the fifth slot with name and the sixth with account, and
	 * is the only one of the four that forwards a caller-chosen is_three_account.
	 */
	@Override
	public void accountLogin(String name, String account, String mix_mode, int is_three_account, UserPasswordLoginQueryCallback callback) {
		UserPasswordLoginApiThread.userPasswordLogin(mContext, null, null, null, name, account, mix_mode, is_three_account, callback).start();
	}

	/**
	 * Fills only the username slot (fourth) and the password slot (sixth), with mobile, email and
	 * name null and is_three_account fixed at 0.
	 */
	@Override
	public void accountUserNameLogin(String username, String password, String mix_mode, UserPasswordLoginQueryCallback callback) {
		UserPasswordLoginApiThread.userPasswordLogin(mContext, null, null, username, null, password, mix_mode, 0, callback).start();
	}

	/**
	 * Fills only the email slot (second) and the password slot, with the other identity slots null
	 * and is_three_account 0.
	 */
	@Override
	public void accountEmailLogin(String email, String password, String mix_mode, UserPasswordLoginQueryCallback callback) {
		UserPasswordLoginApiThread.userPasswordLogin(mContext, null, email, null, null, password, mix_mode, 0, callback).start();
	}

	/**
	 * Fills only the mobile slot (first) and the password slot; for example,
	 * accountMobileLogin("m", "p", "x", cb) forwards (ctx, "m", null, null, null, "p", "x", 0,
	 * cb).
	 */
	@Override
	public void accountMobileLogin(String mobile, String password, String mix_mode, UserPasswordLoginQueryCallback callback) {
		UserPasswordLoginApiThread.userPasswordLogin(mContext, mobile, null, null, null, password, mix_mode, 0, callback).start();
	}

	@Override
	public void accountUserNameRegister(String username, String password, UserPasswordRegisterQueryCallback callback) {
		UserPasswordRegisterApiThread.userPasswordRegister(mContext, username, password, callback).start();
	}

	/**
	 * Voice codes report through the same SendCodeCallback type as text codes; this form forwards
	 * args as a String, unlike sendCode's int args.
	 */
	@Override
	public void sendVoiceCode(String mobile, final String args, int checkRegister, SendCodeCallback callback) {
		SendVoiceCodeApiThread.sendVoiceCode(mContext, mobile, args, checkRegister, callback).start();
	}

	/**
	 * Adds a type value between args and checkRegister in the forwarded call; both int parameters
	 * are passed in the order received.
	 */
	@Override
	public void sendVoiceCode(String mobile, String args, int type, int checkRegister,SendCodeCallback callback) {
		SendVoiceCodeApiThread.sendVoiceCode(mContext, mobile, args, type, checkRegister, callback).start();
	}

	@Override
	public void requestValidateSMSCode(String mobile, int checkRegister, boolean isResend, ValidateCodeCallBack callBack) {
		ValidateCodeThread.validateCode(mContext, mobile, checkRegister, isResend, callBack).start();
	}

	/**
	 * Extends the three-value form with kind and scene, forwarded after isResend.
	 */
	@Override
	public void requestValidateSMSCode(String mobile, int checkRegister, boolean isResend,int kind, String scene,ValidateCodeCallBack callBack) {
		ValidateCodeThread.validateCode(mContext, mobile, checkRegister, isResend, kind, scene, callBack).start();
	}

	@Override
	public void verifyDevice(VerifyDeviceCallBack callBack) {
		VerifyDeviceThread.verifyDevice(mContext, callBack).start();
	}

	/**
	 * Sends code and passwd to SetpassThread, with no mix_mode or captcha in this form.
	 */
	@Override
	public void setPassword(String code, String passwd, SetPassCall callback) {
		SetpassThread.setPassword(mContext, code, passwd, callback).start();
	}

	@Override
	public void mobilePassAuth(String code, String passwd, String captcha, MobilePassAuthCallback callback) {
		MobilePassAuthThread.passAuth(mContext, code, passwd, captcha, callback).start();
	}

	@Override
	public void mobileQuickAuth(String code, String smscode, String captcha, MobileQuickAuthCallback callback) {
		MobileQuickAuthThread.quickAuth(mContext, code, smscode, captcha, callback).start();
	}

	/**
	 * Two bindLogin overloads: this one forwards code, account, password and captcha; the next
	 * forwards platform, code, account, type and an auth Map to a different factory overload.
	 */
	@Override
	public void bindLogin(String code, String account, String password,String captcha, BindLoginCallback callback) {
		BindLoginThread.bindLogin(mContext, code, account, password, captcha, callback).start();
	}

	@Override
	public void bindLogin(String platform, String code, String account, String type, Map authParams, BindLoginCallback callback) {
		BindLoginThread.bindLogin(mContext, platform, code, account, type, authParams, callback).start();
	}

	/**
	 * switchTicket and switchAuth each forward only a code, to SwitchTicketJob and SwitchAuthJob
	 * respectively.
	 */
	@Override
	public void switchTicket(String code, SwitchTicketCallback callback) {
		SwitchTicketJob.switchTicket(mContext, code, callback).start();
	}

	@Override
	public void switchAuth(String code, SwitchAuthCallback callback) {
		SwitchAuthJob.switchAuth(mContext, code, callback).start();
	}

	@Override
	public void getTvQRCode(String domain, GetTvQRCodeCallback callback) {
		GetTvQRCodeJob.getTvQRCode(mContext, domain, callback).start();
	}

	/**
	 * Forwards code and account to TVCheckQRConnectJob; any link to the code from getTvQRCode is
	 * up to the caller, as nothing here keeps it.
	 */
	@Override
	public void checkQRConnect(String code, String account,  TVCheckQRConnectCallback callback) {
		TVCheckQRConnectJob.checkQRConnect(mContext, code, account, callback).start();
	}

	/**
	 * cancelPost, cancelDo and cancelIndex are separate calls with no shared state here; any
	 * required order among them is not enforced by this class.
	 */
	@Override
	public void cancelPost(String account, String mob_token, String sec_token, String password, CancelPostCallback callback) {
		CancelPostJob.cancelPost(mContext, account, mob_token, sec_token, password, callback).start();
	}

	/**
	 * The boolean retract is forwarded unchanged to CancelDoJob.
	 */
	@Override
	public void cancelDo(boolean retract, CancelDoCallback callback) {
		CancelDoJob.cancelDo(mContext, retract, callback).start();
	}

	@Override
	public void cancelIndex(CancelIndexCallback callback) {
		CancelIndexJob.cancelIndex(mContext, callback).start();
	}

	/**
	 * The int env is forwarded as is; note the callback type is spelled CheckEvnCallback while the
	 * job is CheckEnvJob.
	 */
	@Override
	public void checkEnv(int env, CheckEvnCallback callback) {
		CheckEnvJob.checkEnv(mContext, env, callback).start();
	}

	@Override
	public void checkPwd(String password, CheckPwdCallback callback) {
		CheckPwdJob.checkPwd(mContext, password, callback).start();
	}

	/**
	 * Forwards new_env before password, matching the parameter order.
	 */
	@Override
	public void updatePwd(String new_env, String password, UpdatePwdCallback callback) {
		UpdatePwdJob.updatePwd(mContext, new_env, password, callback).start();
	}

	@Override
	public void getAuthTicket(String code, String account, AuthTicketCallback callback) {
		GetAuthTicketJob.getAuthTicket(mContext, code, account, callback).start();
	}

	/**
	 * loginByAuthTicket and quickAuthlogin both report through LoginByTicketCallback but start
	 * different jobs, LoginByTicketJob and QuickAuthLoginJob.
	 */
	@Override
    public void loginByAuthTicket(String authTicket, LoginByTicketCallback callback) {
        LoginByTicketJob.loginByAuthTicket(mContext, authTicket, callback).start();
    }

	@Override
	public void quickAuthlogin(String code, String account, LoginByTicketCallback callback) {
		QuickAuthLoginJob.quickAuthlogin(mContext, code, account, callback).start();
	}

	/**
	 * Forwards mixmode, platform, sms_code, checkRegister and the raw authParams Map in the
	 * received order.
	 */
	@Override
	public void oneBindMobile(String mixmode, String platform, String sms_code, int checkRegister, Map authParams, OneBindMobileCallback callback) {

		OneBindMobileApiThread.oneBindMobile(mContext, mixmode, platform, sms_code, checkRegister, authParams, callback).start();

	}

	/**
	 * Forwards mix_mode, mobile, code and check_register to OneForceBindLoginApiThread in the
	 * received order.
	 */
	@Override
	public void oneForceBindLogin(String mix_mode, String mobile, String code, int check_register, OneForceBindMobileCallback callback) {
		OneForceBindLoginApiThread.oneForceBindLogin(mContext, mix_mode, mobile, code, check_register, callback).start();
	}

	@Override
	public void getLoginDevices(GetLoginDevicesCallback callback) {
		GetLoginDevicesJob.getLoginDevices(mContext, callback).start();
	}

	/**
	 * The device_id string is forwarded unchanged; this class does not check it against the list
	 * from getLoginDevices.
	 */
	@Override
	public void deleteDevice(String device_id, DeleteDeviceCallback callback) {
		DeleteDeviceJob.deleteDevice(mContext, device_id, callback).start();
	}

	@Override
	public void getNewAccountInfo(String flag, GetAccountInfoCallback callback) {
		GetAccountInfoJob.getNewAccountInfo(mContext, flag, callback).start();
	}

	/**
	 * getQRCode, checkQRCodeStatus, authorizeScanQRCode and authorizeQRCodeLogin each take their
	 * token as a plain argument; this class stores no QR state, so the caller must carry the token
	 * between calls.
	 */
	@Override
	public void getQRCode(String baseParam, GetQRCodeCallback callback) {
		GetQRCodeJob.getQRCode(mContext, baseParam, callback).start();
	}

	@Override
	public void checkQRCodeStatus(String qrCodeToken, String deviceId, CheckQRCodeStatusCallback callback) {
		CheckQRCodeStatusJob.checkQRCodeStatus(mContext, qrCodeToken, deviceId, callback).start();
	}

	/**
	 * Named authorizeScanQRCode here but calls ScanQRCodeJob.scanQRCode with only the token.
	 */
	@Override
	public void authorizeScanQRCode(String qrCodeToken, ScanQRCodeCallback callback) {
		ScanQRCodeJob.scanQRCode(mContext, qrCodeToken, callback).start();
	}

	/**
	 * Forwards token, baseParam and baseCode to AuthorizeQRCodeLoginJob.authorizeLogin in the
	 * received order.
	 */
	@Override
	public void authorizeQRCodeLogin(String qrCodeToken, String baseParam, String baseCode, AuthorizeQRCodeLoginCallback callback) {
		AuthorizeQRCodeLoginJob.authorizeLogin(mContext, qrCodeToken, baseParam, baseCode, callback).start();
	}

	/**
	 * Forwards only mix_mode to CancelCloseAccountJob's token-based factory.
	 */
	@Override
	public void cancelCloseAccountWithToken(String mix_mode,CancelCloseAccountCallback callback) {
		CancelCloseAccountJob.cancelCloseAccountWithToken(mContext,mix_mode, callback).start();
	}

	/**
	 * Like logout, takes an AbsApiCall typed on its response class rather than a dedicated
	 * callback interface, and forwards nothing besides the Context and that callback.
	 */
	@Override
	public void logoutOthers(AbsApiCall<LogoutOthersApiResponse> callback) {
		LogoutOthersThread.logoutOthers(mContext, callback).start();
	}
}
