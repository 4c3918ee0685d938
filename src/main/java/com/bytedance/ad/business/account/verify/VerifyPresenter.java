/*
 * Carries out the verification screen's network requests through an account SDK client. Every
 * request method except requestCode first calls onStateChanged(4), sends its request, and calls
 * onStateReset(4) from each callback outcome. onPhoneEntered stores the returned mobileTicket,
 * which showCodeError later sends, so a phone code must be requested successfully before it is
 * submitted. Failures show a fixed network-failure toast for error -12, and the server message
 * otherwise.
 */
package com.bytedance.ad.business.account.verify;

import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.sdk.account.a.a.d;
import com.bytedance.sdk.account.a.f;
import com.bytedance.sdk.account.e.e;
import com.bytedance.sdk.account.g.a.g;
import com.bytedance.sdk.account.g.a.h;
import com.bytedance.sdk.account.g.b.a.c;
import com.ss.android.init.tasks.account.TuringVerifier;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyPresenter implements AccountVerify.VerifyPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AccountVerify.VerifyView verifyView;
    /**
     * Used only as the Context for toasts.
     */
    private VerifyActivity activity;
    /**
     * Built from the application context in the constructor and used by the phone and code
     * requests.
     */
    private f accountApi;
    /**
     * null until onPhoneEntered succeeds, and reset to null when it fails.
     */
    private String mobileTicket;
    private TuringVerifier turingVerifier;

    @Override // com.bytedance.ad.business.account.verify.AccountVerify.VerifyPresenter
    @Deprecated
    public void requestCode() {
    }

    public VerifyPresenter(VerifyActivity verifyActivity, AccountVerify.VerifyView view) {
        this.verifyView = view;
        this.activity = verifyActivity;
        this.turingVerifier = new TuringVerifier();
        this.accountApi = e.a(LaunchApplication.getContext());
    }

    @Override // com.bytedance.ad.business.account.verify.AccountVerify.VerifyPresenter
    public void onPhoneEntered(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, 794).isSupported) {
            return;
        }
        // This state change is undone by onStateReset(4) in both callback outcomes.
        this.verifyView.onStateChanged(4);
        HashMap hashMap = new HashMap();
        hashMap.put("mobile_ticket", ticket);
        this.accountApi.a(null, 24, 0, null, 1, 0, null, null, hashMap, new com.bytedance.sdk.account.g.b.a.e() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Routes the untyped callback into the typed success or error handler.
            @Override
            public void b(com.bytedance.sdk.account.a.a.b response) {
                // Every SDK callback here takes this shape: flag c picks the success overload, and
                // otherwise the error overload runs with f as the error code.
                if (response.c) {
                    a((d) response);
                } else {
                    a((d) response, response.f);
                }
            }

            @Override
            public void a(d<h> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 782).isSupported) {
                    return;
                }
                // If the JSON or its data object is missing, mobileTicket keeps its previous
                // value. If data has no mobile_ticket key, optString stores "".
                JSONObject json = response.k.m;
                if (json != null) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        VerifyPresenter.this.mobileTicket = data.optString("mobile_ticket");
                    }
                }
                // true makes the activity start its resend countdown.
                VerifyPresenter.this.verifyView.onVerifyChecked(true);
                VerifyPresenter.this.verifyView.onStateReset(4);
            }

            @Override
            public void a(d<h> response, int errorCode) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(errorCode)}, this, changeQuickRedirect, false, 780).isSupported) {
                    return;
                }
                // Clearing it stops a later showCodeError from reusing a ticket from an earlier
                // success.
                VerifyPresenter.this.mobileTicket = null;
                VerifyPresenter.this.verifyView.onVerifyChecked(false);
                VerifyPresenter.this.verifyView.onStateReset(4);
                // -12 gets the fixed network-failure toast; any other code shows the server
                // message in g.
                if (response.f == -12) {
                    ToastUtils.showToast(VerifyPresenter.this.activity, "网络连接失败");
                } else {
                    ToastUtils.showToast(VerifyPresenter.this.activity, response.g);
                }
            }
        });
    }

    @Override // com.bytedance.ad.business.account.verify.AccountVerify.VerifyPresenter
    public void showPhoneError(String email) {
        if (PatchProxy.proxy(new Object[]{email}, this, changeQuickRedirect, false, 795).isSupported) {
            return;
        }
        this.verifyView.onStateChanged(4);
        // Sends the email address with 13 to the account API. The outcomes mirror onPhoneEntered,
        // but no ticket is kept.
        this.accountApi.a(email, null, null, 13, 0, null, null, new com.bytedance.sdk.account.g.b.a.b() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void b(com.bytedance.sdk.account.a.a.b response) {
                if (response.c) {
                    a((d) response);
                } else {
                    a((d) response, response.f);
                }
            }

            @Override
            public void a(d<com.bytedance.sdk.account.g.a.b> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 786).isSupported) {
                    return;
                }
                VerifyPresenter.this.verifyView.onVerifyChecked(true);
                VerifyPresenter.this.verifyView.onStateReset(4);
            }

            @Override
            public void a(d<com.bytedance.sdk.account.g.a.b> response, int errorCode) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(errorCode)}, this, changeQuickRedirect, false, 784).isSupported) {
                    return;
                }
                VerifyPresenter.this.verifyView.onVerifyChecked(false);
                VerifyPresenter.this.verifyView.onStateReset(4);
                if (response.f == -12) {
                    ToastUtils.showToast(VerifyPresenter.this.activity, "网络连接失败");
                } else {
                    ToastUtils.showToast(VerifyPresenter.this.activity, response.g);
                }
            }
        });
    }

    @Override // com.bytedance.ad.business.account.verify.AccountVerify.VerifyPresenter
    public void showCodeError(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 798).isSupported) {
            return;
        }
        this.verifyView.onStateChanged(4);
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the ticket stored by onPhoneEntered, which may be null if no phone request has
        // succeeded.
        hashMap.put("mobile_ticket", this.mobileTicket);
        this.accountApi.a(null, code, (Integer) 1, null, hashMap, new c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void b(com.bytedance.sdk.account.a.a.b response) {
                if (response.c) {
                    a((d) response);
                } else {
                    a((d) response, response.f);
                }
            }

            @Override
            public void a(d<g> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 790).isSupported) {
                    return;
                }
                VerifyPresenter.this.verifyView.onStateReset(4);
                // The user id from e() becomes a string and is passed with j() to onVerifyFailed,
                // which finishes the activity with RESULT_OK.
                com.bytedance.sdk.account.user.a_2 user = response.k.a();
                VerifyPresenter.this.verifyView.onVerifyFailed(String.valueOf(user.e()), user.j());
            }

            @Override
            public void a(d<g> response, int errorCode) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(errorCode)}, this, changeQuickRedirect, false, 788).isSupported) {
                    return;
                }
                // onVerifyChecked is not called here, so a running resend countdown keeps going.
                VerifyPresenter.this.verifyView.onStateReset(4);
                if (response.f == -12) {
                    ToastUtils.showToast(VerifyPresenter.this.activity, "网络连接失败");
                } else {
                    ToastUtils.showToast(VerifyPresenter.this.activity, response.g);
                }
            }
        });
    }

    @Override // com.bytedance.ad.business.account.verify.AccountVerify.VerifyPresenter
    public void submitVerify(String email, String code) {
        if (PatchProxy.proxy(new Object[]{email, code}, this, changeQuickRedirect, false, 796).isSupported) {
            return;
        }
        this.verifyView.onStateChanged(4);
        HashMap<String, String> hashMap = new HashMap<>();
        // All form values are sent as strings, including the constant fields that follow.
        hashMap.put("email", email);
        hashMap.put("ect_type", "13");
        hashMap.put("code", code);
        hashMap.put("mix_mode", "1");
        hashMap.put("email_logic_type", "0");
        // Posts the form to this path through the default client from e.a(). A single callback
        // receives both outcomes and branches on response.c.
        e.a().a("/passport/app/email/code_login/", hashMap, new com.bytedance.sdk.account.a.a.a_2<com.bytedance.sdk.account.a.d.a_2>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(com.bytedance.sdk.account.a.d.a_2 response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 792).isSupported) {
                    return;
                }
                JSONObject jSONObject = response.l;
                if (response.c) {
                    // optString turns a missing key into "", so onVerifyFailed can receive empty
                    // values.
                    String userId = jSONObject.optString("user_id_str");
                    String sessionKey = jSONObject.optString("session_key");
                    VerifyPresenter.this.verifyView.onVerifyFailed(userId, sessionKey);
                } else {
                    // Failures here always show the server message; -12 gets no special case.
                    ToastUtils.showToast(VerifyPresenter.this.activity, response.g);
                }
                // Runs after either branch, including after onVerifyFailed has already finished
                // the activity.
                VerifyPresenter.this.verifyView.onStateReset(4);
            }
        });
    }
}
