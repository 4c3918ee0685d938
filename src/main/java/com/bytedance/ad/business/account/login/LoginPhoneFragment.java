/*
 * Phone verification-code login screen that mirrors the phone and code inputs into the hosting
 * LoginActivity. It checks the phone number before asking the activity to send a code, and drives
 * a 60-second countdown on the code input's button. Editing the phone clears any typed code and
 * stops a running countdown, so a typed code is not kept for a changed number. Saved accounts
 * prefill the phone field and, through the same picker flow as the email screen, open an
 * AccountPopupWindow of phone numbers with the code input hidden while it shows.
 */
package com.bytedance.ad.business.account.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.business.base.AppBaseFragment;
import com.bytedance.ad.crm.binding.PhoneLoginBinding;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.utils.FormatUtils;
import com.bytedance.ad.utils.SystemUtils;
import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;

/**
 * 手机验证码登录
 */
public class LoginPhoneFragment extends AppBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PhoneLoginBinding binding;
    private LoginActivity activity;

    private String phone;
    private String verifyCode;
    /**
     * Created in onCreate, before any view exists, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * True while the countdown runs; cleared by setCountingDown(false) or when the timer finishes.
     */
    private boolean counting = false;

    private AccountPopupWindow popup;
    private List<AccountEntity> accounts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 551).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        activity = (LoginActivity) getActivity();
        initCountDownTimer();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 557);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        binding = PhoneLoginBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 555).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The send-code button starts disabled until phone text arrives.
        binding.codeInput.setVerifyButtonEnable(false);
        binding.phoneInput.setOnTextChangeListener(this::setPhone);
        binding.codeInput.setOnTextChangeListener(this::setVerifyCode);
        binding.codeInput.setVerifyButtonClick(this::onSubmitClick);

        if (accounts != null && !accounts.isEmpty()) {
            showAccountHint(accounts);
        }
    }

    private void setPhone(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 553).isSupported) {
            return;
        }
        activity.setAccountInput(text, verifyCode);
        phone = text;

        // A code typed for the previous number is discarded.
        if (!TextUtils.isEmpty(binding.codeInput.getInputText())) {
            binding.codeInput.setInputText("");
            verifyCode = "";
        }

        // Any running countdown is stopped and the button reset, so a code can be requested for
        // the new number.
        if (counting) {
            setCountingDown(false);
        }

        // In the BOE environment any text enables the button; otherwise only text that FormatUtils
        // accepts as a phone number does.
        if (EnvConfig.useBoeEnv) {
            binding.codeInput.setVerifyButtonEnable(true);
        } else {
            binding.codeInput.setVerifyButtonEnable(FormatUtils.isPhoneNumber(text));
        }
    }

    private void setVerifyCode(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 562).isSupported) {
            return;
        }
        // Reports both values, with the phone taken from the last setPhone call.
        activity.setAccountInput(phone, text);
        verifyCode = text;
    }

    private void onSubmitClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 556).isSupported) {
            return;
        }
        // Same rule as the button state: BOE skips the check; otherwise an empty or malformed
        // number shows a toast instead of sending.
        if (EnvConfig.useBoeEnv) {
            activity.sendCode(phone);
        } else {
            if (!TextUtils.isEmpty(phone) && FormatUtils.isPhoneNumber(phone)) {
                activity.sendCode(phone);
            } else {
                ToastUtils.showToast(getContext(), "请输入正确的手机号");
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 564).isSupported) {
            return;
        }
        super.onPause();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * true starts the 60 s timer from its full length; false cancels it and passes -1, the same
     * reset value the timer's onFinish uses.
     */
    public void setCountingDown(boolean counting) {
        if (PatchProxy.proxy(new Object[]{new Byte(counting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 561).isSupported) {
            return;
        }
        if (counting) {
            this.counting = true;
            countDownTimer.start();
        } else {
            this.counting = false;
            countDownTimer.cancel();
            binding.codeInput.setVerifyCountdown(-1);
        }
    }

    private void initCountDownTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 560).isSupported) {
            return;
        }
        // Runs 60 s in 1 s steps, and onTick shows whole seconds left by truncating; e.g. 42,700
        // ms remaining shows 42.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 547).isSupported) {
                    return;
                }
                binding.codeInput.setVerifyCountdown((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 546).isSupported) {
                    return;
                }
                // On the timer's natural end, marks the countdown idle and resets the button the
                // same way setCountingDown(false) does.
                counting = false;
                binding.codeInput.setVerifyCountdown(-1);
            }
        };
    }

    void setAccounts(List<AccountEntity> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 559).isSupported) {
            return;
        }
        this.accounts = accounts;

        // Before the view exists, only the list is stored and onViewCreated applies the hint
        // later; a null or empty list changes nothing on screen.
        if (binding != null) {
            if (accounts != null && !accounts.isEmpty()) {
                showAccountHint(accounts);
            }
        }
    }

    private void showAccountHint(List<AccountEntity> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 552).isSupported) {
            return;
        }
        // Prefills the first saved account's phone; both callers pass a non-empty list.
        binding.phoneInput.setInputText(accounts.get(0).phone);
        binding.phoneInput.setSelectAccountListener(this::onAccountSelectClick);
    }

    private void onAccountSelectClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 554).isSupported) {
            return;
        }
        submit();
    }

    /**
     * Despite its name, this only hides the keyboard and opens the picker; it sends nothing.
     */
    private void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 550).isSupported) {
            return;
        }
        binding.phoneInput.clearFocus();
        SystemUtils.hideSoftInputByToken(getContext(), binding.phoneInput.getWindowToken());

        // wait for the keyboard to close before showing the popup
        if (activity.isKeyboardShowing()) {
            binding.phoneInput.postDelayed(this::showAccountPopup, 300);
        } else {
            showAccountPopup();
        }
    }

    private void showAccountPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 565).isSupported) {
            return;
        }
        // The code input is hidden with its space kept, and the activity's loading state is on
        // while the picker shows; onPopupDismissed reverses both.
        binding.codeInput.setVisibility(View.INVISIBLE);
        activity.setLoadingVisible(true);

        int popupWidth = binding.phoneInput.getMeasuredWidth();
        String selected = binding.phoneInput.getInputText();
        // The fragment's own list is passed, so deletions in the popup remove entries from it.
        popup = new AccountPopupWindow(getContext(), accounts, selected, AccountPopupWindow.TYPE_PHONE, popupWidth);
        popup.setListener(new AccountPopupWindow.AccountSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAccountSelected(String account) {
                if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 548).isSupported) {
                    return;
                }
                binding.phoneInput.setInputText(account);
            }

            @Override
            public void onAccountRemoved(AccountEntity accountEntity, String selected, boolean empty) {
                if (PatchProxy.proxy(new Object[]{accountEntity, selected, new Byte(empty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 549).isSupported) {
                    return;
                }
                if (empty) {
                    binding.phoneInput.hideSelectAccount();
                }

                // Clears the field when nothing is left or when the removed phone is the one
                // shown; otherwise it shows the popup's new selection.
                if (accountEntity.phone != null && accountEntity.phone.equals(binding.phoneInput.getInputText()) || empty) {
                    binding.phoneInput.setInputText("");
                } else {
                    binding.phoneInput.setInputText(selected);
                }

                // Passes the removed entry to the activity's onAccountSelected.
                activity.onAccountSelected(accountEntity);
            }
        });
        popup.show(binding.phoneInput);
        popup.setOnDismissListener(this::onPopupDismissed);
    }

    private void onPopupDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 558).isSupported) {
            return;
        }
        // Clearing the reference means the next picker open builds a fresh window.
        popup = null;
        activity.setLoadingVisible(false);
        binding.codeInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 563).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops further ticks from updating the code input after the fragment is
        // destroyed.
        countDownTimer.cancel();
    }
}
