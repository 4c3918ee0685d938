/*
 * Drives a login screen. It loads stored accounts, switches to a chosen account, sends SMS codes,
 * and logs in by SMS code or by email and password through the account SDK. After an SDK login
 * succeeds, the user id and session key go into an AccountEntity. That entity is passed to
 * loadXiaoLiuUser and then loadCrmUser, or only to loadCrmUser when EnvConfig.useBoeEnv is set,
 * before the view hears the result. Each entry point calls view.onStateChanged(4), and the success
 * and failure callbacks later call onStateReset(4). Captcha challenges go through verifyCaptcha,
 * and an interrupted SMS login leaves smsCodeKey for the next login call to use.
 */
package com.bytedance.ad.business.account.login;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.account.entity.XiaoLiuUser;
import com.bytedance.ad.activity.ActivityStack;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.business.main.XiaoliuApi;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.network.AccountRequests;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.bdturing.TuringManager;
import com.bytedance.bdturing.VerifyCallback;
import com.bytedance.bdturing.verify.request.RiskVerifyRequest;
import com.bytedance.common.utility.CommonStringUtils;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.sdk.account.api.AccountApi;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.response.ApiResponse;
import com.bytedance.sdk.account.impl.AccountApiFactory;
import com.bytedance.sdk.account.model.callback.mobile.EmailLoginCallback;
import com.bytedance.sdk.account.model.callback.mobile.SendCodeCallback;
import com.bytedance.sdk.account.model.callback.mobile.SmsLoginCallback;
import com.bytedance.sdk.account.model.result.EmailLoginResult;
import com.bytedance.sdk.account.model.result.SendCodeResult;
import com.bytedance.sdk.account.model.result.SmsLoginResult;
import com.bytedance.sdk.account.user.UserModel;
import com.ss.android.init.tasks.account.TuringVerifier;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoginPresenter implements LoginContract.LoginPresenter {
    private LoginContract.LoginView view;
    private AccountApi accountApi;
    private AppBaseActivity activity;
    /**
     * Holds the subscriptions made by loadAccounts and loginWithAccount so that dispose() can end
     * them; once disposed, RxJava disposes any subscription added afterwards straight away.
     */
    private CompositeDisposable disposables;
    private TuringVerifier turingVerifier;
    // Key returned by an SMS login that was interrupted by a captcha; sent along with the next attempt
    private String smsCodeKey = null;

    /**
     * The account API is built from the application context, while the activity is kept for the
     * profile and CRM requests and passed to the verifier.
     */
    public LoginPresenter(AppBaseActivity activity, LoginContract.LoginView view) {
        this.view = view;
        this.activity = activity;
        turingVerifier = new TuringVerifier();
        turingVerifier.a(activity);
        accountApi = AccountApiFactory.create(LaunchApplication.getContext());
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadAccounts() {
        // The account list is delivered to the view on the main thread, and the subscription is
        // tracked so dispose can end it.
        Disposable subscribe = Observable.create(LoginPresenter::emitCurrentUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List>) view::showAccounts);
        disposables.add(subscribe);
    }

    /**
     * Emits a single list built by getAccountList(true) and never calls onComplete, so the
     * subscription stays in disposables until dispose().
     */
    private static void emitCurrentUser(ObservableEmitter<List> emitter) throws Exception {
        emitter.onNext(AccountManager.getInstance().getAccountList(true));
    }

    @Override
    public void loginWithAccount(AccountEntity account) {
        // Observable.just emits on the calling thread, and observeOn(io) moves the accept call,
        // and so setCurrentAccount, onto an io thread.
        Disposable disposable = Observable.just(account)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveAccount((AccountEntity) o);
                    }

                    public void saveAccount(AccountEntity entity) throws Exception {
                        // Stores the captured account argument, which is the same object that was
                        // emitted and cast in accept.
                        AccountManager.getInstance().setCurrentAccount(account);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void resetPassword(String account, String ttUserId, String sessionKey) {
        // No SDK call is made here: the given ids build the entity directly, and it always goes to
        // loadXiaoLiuUser, whatever useBoeEnv is.
        view.onStateChanged(4);
        AccountEntity accountEntity = new AccountEntity();
        accountEntity.ttUserID = ttUserId;
        accountEntity.sessionKey = sessionKey;
        accountEntity.email = account;
        loadXiaoLiuUser(accountEntity);
    }

    @Override
    public void sendCode(String phoneNumber) {
        view.onStateChanged(4);
        // The value 24 is passed to the SDK unchanged; success starts the view's countdown and
        // clears the busy state.
        accountApi.sendCode(phoneNumber, 24, new SendCodeCallback() {
            @Override
            public void onSuccess(ApiResponse<SendCodeResult> response) {
                view.setCountingDown(true);
                view.onStateReset(4);
            }

            @Override
            public void onError(ApiResponse<SendCodeResult> response, int errorCode) {
                // Countdown and busy state are reset before the captcha check, so the screen is
                // usable under the dialog. The null callback means a passed captcha does not
                // resend the code; the user must ask again.
                view.setCountingDown(false);
                view.onStateReset(4);
                if (verifyCaptcha(response.captchaInfo, null)) {
                    return;
                }

                // Error -12 gets a fixed network-failure message instead of the server's errorMsg.
                if (response.error == -12) {
                    view.showMessage("网络连接失败");
                } else {
                    view.showMessage(response.errorMsg);
                }
            }

            @Override
            public void onResponse(BaseApiResponse data) {
                // Routes the raw response to onSuccess or onError by its success flag, passing
                // data.error as the error code.
                if (data.success) {
                    onSuccess((ApiResponse) data);
                } else {
                    onError((ApiResponse) data, data.error);
                }
            }
        });
    }

    @Override
    public void login(String phoneNumber, String code, String captchaToken) {
        view.onStateChanged(4);
        HashMap<String, String> verifyCtx = new HashMap<>();
        // The stored key is read and cleared before the request, so each key is sent with one
        // attempt only; a new captcha failure stores a fresh one through retryAfterCaptcha.
        String smsCodeKey = this.smsCodeKey;
        if (smsCodeKey != null) {
            verifyCtx.put("sms_code_key", smsCodeKey);
            this.smsCodeKey = null;
        }
        accountApi.smsLogin(phoneNumber, code, captchaToken, verifyCtx, new SmsLoginCallback() {
            @Override
            public void onSuccess(ApiResponse<SmsLoginResult> response) {
                AccountEntity accountEntity = new AccountEntity();
                // The busy state is not reset here; the loadXiaoLiuUser or loadCrmUser callbacks
                // reset it.
                UserModel user = response.result.getUser();
                accountEntity.ttUserID = String.valueOf(user.getUserId());
                accountEntity.sessionKey = user.getSessionKey();
                accountEntity.phone = phoneNumber;
                // With useBoeEnv false the profile is fetched first and then the CRM setting; with
                // it true only the CRM setting is fetched.
                if (!EnvConfig.useBoeEnv) {
                    loadXiaoLiuUser(accountEntity);
                } else {
                    loadCrmUser(accountEntity);
                }
            }

            @Override
            public void onError(ApiResponse<SmsLoginResult> response, int errorCode) {
                view.onStateReset(4);
                // When a captcha dialog is shown, the error message is skipped. The dialog's
                // result goes to retryAfterCaptcha with the original phone number, code and token.
                if (verifyCaptcha(response.captchaInfo, result -> retryAfterCaptcha(response, phoneNumber, code, captchaToken, result))) {
                    return;
                }

                if (response.error == -12) {
                    view.showMessage("网络连接失败");
                } else {
                    view.showMessage(response.errorMsg);
                }
            }

            private void retryAfterCaptcha(ApiResponse<SmsLoginResult> response, String phoneNumber, String code, String captchaToken, Boolean result) throws Exception {
                // The key is stored whatever the captcha result was. On a pass, login runs again
                // at once and consumes it. On a failure, it waits for the user's next manual
                // login.
                LoginPresenter.this.smsCodeKey = extractSmsCodeKey(response);
                if (result) {
                    LoginPresenter.this.login(phoneNumber, code, captchaToken);
                }
            }

            @Override
            public void onResponse(BaseApiResponse data) {
                if (data.success) {
                    onSuccess((ApiResponse) data);
                } else {
                    onError((ApiResponse) data, data.error);
                }
            }
        });
    }

    @Override
    public void register(String email, String password, String captchaToken) {
        view.onStateChanged(4);
        // Despite the method name, this performs an email and password login through emailLogin.
        accountApi.emailLogin(email, password, captchaToken, new EmailLoginCallback() {
            @Override
            public void onSuccess(ApiResponse<EmailLoginResult> response) {

                AccountEntity accountEntity = new AccountEntity();
                UserModel user = response.result.getUser();
                accountEntity.ttUserID = String.valueOf(user.getUserId());
                accountEntity.sessionKey = user.getSessionKey();
                accountEntity.email = email;
                // Same two branches as the SMS login, written with the condition the other way
                // round.
                if (EnvConfig.useBoeEnv) {
                    loadCrmUser(accountEntity);
                } else {
                    loadXiaoLiuUser(accountEntity);
                }
            }

            @Override
            public void onNeedCaptcha(ApiResponse<EmailLoginResult> response, String completionCode) {
                super.onNeedCaptcha(response, completionCode);
                // Clears the busy state after the SDK's default captcha handling.
                view.onStateReset(4);
            }

            @Override
            public void onError(ApiResponse<EmailLoginResult> response, int errorCode) {
                view.onStateReset(4);
                // Code 1039 shows a fixed prompt to use SMS-code login instead. Code 2033 hands
                // the email and server message to view.onCodeSent. Only other codes reach the
                // captcha check.
                if (errorCode == 1039) {
                    showPhoneVerifyTip(response, email);
                } else if (errorCode == 2033) {
                    view.onCodeSent(email, response.errorMsg);
                } else {
                    if (verifyCaptcha(response.captchaInfo, null)) {
                        return;
                    }
                    if (response.error == -12) {
                        view.showMessage("网络连接失败");
                    } else {
                        view.showMessage(response.errorMsg);
                    }
                }
            }

            private void showPhoneVerifyTip(ApiResponse<EmailLoginResult> response, String email) {
                view.showMessage("为保证账号安全，请使用手机验证码登录");
            }

            @Override
            public void onResponse(BaseApiResponse data) {
                if (data.success) {
                    onSuccess((ApiResponse) data);
                } else {
                    onError((ApiResponse) data, data.error);
                }
            }
        });
    }

    /**
     * Returns true only when the captcha string is non-empty and a current activity exists, after
     * opening the verify dialog. A false return tells callers to show their error message. The
     * callback later gets true on pass or false on failure; exceptions it throws are printed and
     * dropped.
     */
    private boolean verifyCaptcha(String captcha, Consumer<Boolean> onSuccess) {
        if (TextUtils.isEmpty(captcha)) {
            return false;
        }

        Activity currentActivity = ActivityStack.getCurrentActivity();
        if (currentActivity != null) {
            RiskVerifyRequest request = new RiskVerifyRequest(captcha);
            TuringManager.getInstance().showVerifyDialog(currentActivity, request, new VerifyCallback() {
                @Override
                public void onSuccess(int code, JSONObject jsonObject) {
                    try {
                        if (onSuccess != null) {
                            onSuccess.accept(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, JSONObject jsonObject) {
                    try {
                        if (onSuccess != null) {
                            onSuccess.accept(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }


    /**
     * A status of 1 attaches the returned userInfo; any other status still continues to
     * loadCrmUser without it. A failure or error resets the busy state, shows the message or
     * throwable text, and stops the chain there.
     */
    private void loadXiaoLiuUser(AccountEntity accountEntity) {
        XiaoliuApi.fetchUserInfo(activity, XiaoLiuUser.class, new AccountRequests.ResponseCallback<XiaoLiuUser>() {

            @Override
            public void onSuccess(BaseResponse<XiaoLiuUser> response) {
                if (response.data.status == 1) {
                    accountEntity.currentXiaoLiuUser = response.data.userInfo;
                }
                loadCrmUser(accountEntity);
            }

            @Override
            public void onFailure(BaseResponse<XiaoLiuUser> response, String errorMsg) {
                view.onStateReset(4);
                view.showMessage(errorMsg);
            }

            @Override
            public void onError(Throwable throwable) {
                view.onStateReset(4);
                view.showMessage(throwable.toString());
            }
        });

    }

    private void loadCrmUser(AccountEntity accountEntity) {
        // onResponse records the CRM data and makes the entity the current account only when
        // inWhitelist is 1. onSuccess reports that same flag to the view with the entity.
        AccountRequests.fetchUserSetting(activity, new AccountRequests.ResponseCallback<CRMUser>() {
            @Override
            public void onResponse(BaseResponse<CRMUser> response) {
                accountEntity.currentCrmUser = response.data;
                if (response.data.inWhitelist == 1) {
                    AccountManager.getInstance().setCurrentAccount(accountEntity);
                }
            }

            @Override
            public void onSuccess(BaseResponse<CRMUser> response) {
                view.onStateReset(4);
                boolean isWhite = response.data.inWhitelist == 1;
                view.onLoginResult(isWhite, accountEntity);
            }

            @Override
            public void onFailure(BaseResponse<CRMUser> response, String errorMsg) {
                view.onStateReset(4);
                // Failure codes are routed as follows. 3100, 3200 and unknown codes show the
                // message. 3300 calls onLoginSuccess even on this failure path. 3201 attaches the
                // returned data and lets the view fill in the account. 3403 shows the dialog
                // carried in the data.
                if ("3100".equals(response.errorCode) || "3200".equals(response.errorCode)) {
                    view.showMessage(errorMsg);
                } else if ("3300".equals(response.errorCode)) {
                    view.onLoginSuccess();
                } else if ("3201".equals(response.errorCode)) {
                    accountEntity.currentCrmUser = response.data;
                    view.fillAccount(accountEntity);
                } else if ("3403".equals(response.errorCode)) {
                    view.showDialog(response.data.dialog);
                } else {
                    view.showMessage(errorMsg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // An error only clears the busy state, with no message shown.
                view.onStateReset(4);
            }
        });
    }

    /**
     * Reads data.sms_code_key from the raw JSON. A null result, missing object or missing key
     * throws, and the catch turns that into null, as does a null rawJson.
     */
    private String extractSmsCodeKey(ApiResponse<SmsLoginResult> response) {
        try {
            JSONObject jsonObject = response.result.rawJson;
            if (jsonObject != null) {
                return CommonStringUtils.normalize(
                        jsonObject.getJSONObject("data")
                                .getString("sms_code_key")
                );
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    @Override
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
