/*
 * Runs a screen for changing the account's reserved phone number: the user types a number,
 * requests a verification code, then submits both. Input listeners keep phoneNumber and verifyCode
 * in step with the fields and enable the send-code and submit buttons. Network work goes through
 * the presenter, which calls back setCountingDown after a code request and onPhoneUpdated after a
 * successful change. The binding is assigned in createContentView and must exist before
 * initContent runs initViews.
 */
package com.bytedance.ad.business.account.updatephone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.UpdatePhoneBinding;
import com.bytedance.ad.thirdpart.littleapp.bridge.MiniAppBridgeManager;
import com.bytedance.ad.thirdpart.tracking.EventTracker;
import com.bytedance.ad.utils.FormatUtils;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.ad.widget.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneActivity extends AppBaseActivity implements UpdatePhoneContract.View2 {
    private UpdatePhoneContract.Presenter presenter;
    private UpdatePhoneBinding binding;
    private CountDownTimer countDownTimer;
    /**
     * True while the sixty-second timer runs, so a phone edit cancels it only when it is running.
     */
    private boolean countingDown = false;
    private String phoneNumber;
    private String verifyCode;


    @Override
    public void initContent(Bundle savedInstanceState) {
        setLeftButton(R.drawable.icon_close_big, this::onCloseClicked);
        EventTracker.EventFactory.newEvent("flyfish_app_change_reserved_number_click").send();
        // The activity is passed twice, once as the context for requests and once as the view the
        // presenter reports to.
        presenter = new UpdatePhonePresenter(this, this);
        initViews();
        initCountDownTimer();
    }

    private void initViews() {
        // Both buttons start disabled; onPhoneChanged enables send-code and updateSubmitButton
        // enables submit.
        binding.verifyInput.setVerifyButtonEnable(false);
        binding.verifyButton.setEnabled(false);
        binding.phoneInput.setOnTextChangeListener(this::onPhoneChanged);
        binding.verifyInput.setOnTextChangeListener(this::onCodeChanged);
        binding.verifyInput.setVerifyButtonClick(this::onSendCodeClicked);
        binding.verifyButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onPhoneChanged(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // A new number invalidates any code entered for the previous one
        if (!TextUtils.isEmpty(binding.verifyInput.getInputText())) {
            binding.verifyInput.setInputText("");
            verifyCode = "";
        }
        // Stopping the countdown on any phone edit lets a code be requested for the new number at
        // once.
        if (countingDown) {
            setCountingDown(false);
        }
        // A partial number that fails isPhoneNumber keeps the send-code button disabled.
        binding.verifyInput.setVerifyButtonEnable(FormatUtils.isPhoneNumber(phoneNumber));
        updateSubmitButton();
    }

    private void onCodeChanged(String code) {
        verifyCode = code;
        updateSubmitButton();
    }

    private void onSubmitClicked(View view) {
        // The number is checked first, so with both fields empty only the phone prompt appears.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(view.getContext(), "请输入手机号");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(view.getContext(), "请输入验证码");
        } else {
            presenter.updatePhone(phoneNumber, verifyCode);
        }
    }

    private void updateSubmitButton() {
        // Only emptiness is tested here; the number's format is checked just before a code is
        // sent.
        boolean enable = !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verifyCode);
        binding.verifyButton.setEnabled(enable);
    }

    private void onSendCodeClicked(View v) {
        requestVerifyCode();
    }

    private void requestVerifyCode() {
        // The format is checked again before the request, so sendVerifyCode only gets numbers that
        // pass isPhoneNumber.
        if (!FormatUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        presenter.sendVerifyCode(phoneNumber);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, LinearLayout linearLayout) {
        binding = UpdatePhoneBinding.inflate(layoutInflater, linearLayout, false);
        return binding.getRootView();
    }

    private void initCountDownTimer() {
        // Sixty-second resend countdown, ticking once a second
        countDownTimer = new CountDownTimer(1000 * 60L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 59500 ms left shows 59.
                binding.verifyInput.setVerifyCountdown((int) (millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                // -1 is the same value setCountingDown(false) writes when leaving the countdown
                // display.
                binding.verifyInput.setVerifyCountdown(-1);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created in initContent, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setCountingDown(boolean countingDown) {
        if (countingDown) {
            this.countingDown = true;
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        } else {
            this.countingDown = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Only the stop path writes -1 directly; the start path relies on onTick to update the
            // display.
            binding.verifyInput.setVerifyCountdown(-1);
        }
    }

    @Override
    public void onPhoneUpdated(String phoneNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("reservedPhone", phoneNumber);
        } catch (JSONException e) {
            // A failed put is only logged; the event and the result are still sent.
            LogUtils.logException(e);
        }
        // Notifies the mini-app front end, then hands the new number back to the caller under
        // "update_phone" with RESULT_OK and closes.
        MiniAppBridgeManager.INSTANCE.sendEventFromMainToFrontEnd("notifyAppletsReservePhoneUpdate", object);
        Intent intent = new Intent();
        intent.putExtra("update_phone", phoneNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void applyExitAnimation() {
        // Keeps the screen beneath in place while this one slides out toward the bottom.
        overridePendingTransition(R.anim.activity_anim_stay, R.anim.activity_anim_bottom_out);
    }

    private void onCloseClicked(View v) {
        finish();
    }
}
