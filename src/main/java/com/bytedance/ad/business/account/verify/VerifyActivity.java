/*
 * Shows a verification-code form whose layout and text come from the injected intent fields.
 * Typing updates code and enables the submit button, and the buttons forward email, mobileTicket
 * or code to a VerifyPresenter. The presenter reports back through onVerifyChecked, which starts
 * or cancels a 60-second resend countdown, and through onVerifyFailed, which returns the user id,
 * session key and email to the caller and closes the screen. initContent must run after
 * createContentView, because every form step uses binding. onStop reaches the base onStop only
 * through flushDraw.
 */
package com.bytedance.ad.business.account.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.VerifyBinding;
import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class VerifyActivity extends AppBaseActivity implements AccountVerify.VerifyView {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 1: email code, 2: picture code, anything else: phone code
    int verifyType = 0;
    String email = "";
    String telephone = "";
    String mobileTicket = "";
    /**
     * null hides the tips line. An empty string still counts as tips: the line is shown with no
     * text.
     */
    String loginTips = null;
    /**
     * Set in createContentView; every later view access depends on that having run.
     */
    private VerifyBinding binding;
    /**
     * Created in initContent and shared by onVerifyChecked, which starts or cancels it, and
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    private AccountVerify.VerifyPresenter presenter;
    /**
     * Latest text from whichever input is visible. It stays null until the first change, and
     * TextUtils.isEmpty in onSubmitClick treats null like "".
     */
    private String code;

    // Stops the activity, then forces a pre-draw pass on the decor view.
    public static void flushDraw(VerifyActivity verifyActivity) {
        if (PatchProxy.proxy(new Object[]{verifyActivity}, null, changeQuickRedirect, true, 767).isSupported) {
            return;
        }
        // superOnStop runs the base onStop, so the activity's real stop happens here when
        // onStop delegates to this method.
        verifyActivity.superOnStop();
        // The pre-draw pass runs only when this context is non-null and the SDK is 21 or higher.
        // Any Throwable it raises is swallowed, so it cannot interrupt stopping.
        Context applicationContext = EnterTransitionCrashOptimizer.getContext();
        if (applicationContext != null) {
            Activity activity = (Activity) verifyActivity;
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    View decorView = activity.getWindow().getDecorView();
                    if (decorView != null) {
                        decorView.getViewTreeObserver().dispatchOnPreDraw();
                    }
                } catch (Throwable unused) {
                }
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, LinearLayout linearLayout) {
        // A supported patch returns its own view, and binding then stays unset.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, linearLayout}, this, changeQuickRedirect, false, 765);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // false keeps the inflated root unattached, so the caller that receives the returned view
        // decides where to place it.
        this.binding = VerifyBinding.inflate(layoutInflater, linearLayout, false);
        return this.binding.getRootView();
    }

    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 766).isSupported) {
            return;
        }
        // No setResult is called here, so the launching activity gets the default cancelled
        // result.
        finish();
    }

    @Override
    public void initContent(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 774).isSupported) {
            return;
        }
        // setupVerifyForm reads the fields set from the intent and wires listeners that call presenter.
        // The presenter is created right after, before any user input can reach those listeners.
        setLeftButton(R.drawable.icon_close_big, view -> onCloseClick(view));
        setupVerifyForm();
        initCountdownTimer();
        this.presenter = new VerifyPresenter(this, this);
    }

    /**
     * Shows the tips line only when loginTips is non-null. Exactly one of the picture-code and
     * verification-code layouts is shown, chosen by verifyType.
     */
    private void setupVerifyForm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 762).isSupported) {
            return;
        }
        if (this.loginTips == null) {
            this.binding.loginTipsView.setVisibility(View.GONE);
        } else {
            this.binding.loginTipsView.setText(this.loginTips);
            this.binding.loginTipsView.setVisibility(View.VISIBLE);
        }
        if (this.verifyType == 2) {
            this.binding.pictureCodeLayout.setVisibility(View.VISIBLE);
            this.binding.verificationCodeLayout.setVisibility(View.GONE);
            // Tapping the picture-code layout calls presenter.requestCode, the only path into that
            // method.
            this.binding.pictureCodeLayout.setOnClickListener(view -> onResendClick(view));
            this.binding.pictureVerifyInput.setOnTextChangeListener(text -> onCodeChanged(text));
        } else {
            this.binding.pictureCodeLayout.setVisibility(View.GONE);
            if (this.verifyType == 1) {
                this.binding.accountView.setText(this.email);
                this.binding.verifyInput.setEditTextType(6);
            } else {
                this.binding.accountView.setText(this.telephone);
                this.binding.verifyInput.setEditTextType(4);
            }
            this.binding.verificationCodeLayout.setVisibility(View.VISIBLE);
            // Both branches send text changes to onCodeChanged, so code always tracks the input
            // that is shown.
            this.binding.verifyInput.setOnTextChangeListener(text -> onCodeChanged(text));
            this.binding.verifyInput.setVerifyButtonClick(view -> onSendCodeClick(view));
        }
        // Starts disabled because code is still empty; onCodeChanged enables it after the first
        // non-empty text.
        this.binding.verifyButton.setEnabled(false);
        this.binding.verifyButton.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onResendClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 777).isSupported) {
            return;
        }
        this.presenter.requestCode();
    }

    private void onSendCodeClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 770).isSupported) {
            return;
        }
        // Wired only in the non-picture layout. Type 1 sends the email address, and any other type
        // sends the mobileTicket that came in with the intent.
        if (this.verifyType == 1) {
            this.presenter.showPhoneError(this.email);
        } else {
            this.presenter.onPhoneEntered(this.mobileTicket);
        }
    }

    private void onSubmitClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 778).isSupported) {
            return;
        }
        // Empty or null code shows a toast asking for the code, and nothing is sent. Type 1
        // submits email plus code. Any other type sends only the code, and the presenter pairs it
        // with the mobileTicket it stored.
        if (TextUtils.isEmpty(this.code)) {
            ToastUtils.showToast(this.mContext, "请输入验证码");
        } else if (this.verifyType == 1) {
            this.presenter.submitVerify(this.email, this.code);
        } else {
            this.presenter.showCodeError(this.code);
        }
    }

    private void onCodeChanged(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 768).isSupported) {
            return;
        }
        // For example, deleting the last digit gives "", which disables the button again.
        this.binding.verifyButton.setEnabled(!TextUtils.isEmpty(text));
        this.code = text;
    }

    @Override // com.bytedance.ad.business.account.verify.AccountVerify.VerifyView
    public void onVerifyChecked(boolean success) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 775).isSupported) {
            return;
        }
        // Success starts the 60-second countdown. Failure stops it and passes -1, the same value
        // onFinish uses.
        if (success) {
            this.countDownTimer.start();
            return;
        }
        this.countDownTimer.cancel();
        this.binding.verifyInput.setVerifyCountdown(-1);
    }

    @Override // com.bytedance.ad.business.account.verify.AccountVerify.VerifyView
    public void onVerifyFailed(String userId, String sessionKey) {
        if (PatchProxy.proxy(new Object[]{userId, sessionKey}, this, changeQuickRedirect, false, 769).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("ttUserID", userId);
        intent.putExtra("sessionKey", sessionKey);
        intent.putExtra("email", this.email);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initCountdownTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 772).isSupported) {
            return;
        }
        // Runs 60000 ms in total and ticks every 1000 ms.
        this.countDownTimer = new CountDownTimer(60000, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 761).isSupported) {
                    return;
                }
                // Integer division truncates, so 59500 ms left shows as 59.
                VerifyActivity.this.binding.verifyInput.setVerifyCountdown((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 760).isSupported) {
                    return;
                }
                VerifyActivity.this.binding.verifyInput.setVerifyCountdown(-1);
            }
        };
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 776).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise keep writing to verifyInput after
        // destruction.
        this.countDownTimer.cancel();
    }

    public void superOnStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 779).isSupported) {
            return;
        }
        // flushDraw is static and cannot call super.onStop itself, so this instance method exposes
        // it.
        super.onStop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 764).isSupported) {
            return;
        }
        // The two trace calls bracket super.onCreate, marking its start (true) and end (false).
        ActivityAgent.onTrace("com.bytedance.ad.business.account.verify.VerifyActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.ad.business.account.verify.VerifyActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 773).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.account.verify.VerifyActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.ad.business.account.verify.VerifyActivity", "onResume", false);
    }

    /**
     * Does not call super.onStop itself. flushDraw does so through superOnStop, before the
     * pre-draw pass.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 763).isSupported) {
            return;
        }
        flushDraw(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 771).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.account.verify.VerifyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
