/*
 * Email login screen that mirrors its two text inputs into the hosting LoginActivity on every
 * change. Once saved accounts are known, it prefills the email field with the first one and
 * enables a picker. The accounts can arrive before or after the view exists, so setAccounts and
 * onViewCreated each apply the hint once both are ready. Opening the picker hides the keyboard and
 * then shows an AccountPopupWindow of emails under the email input; the password input stays
 * hidden and the activity's loading state stays on until the window is dismissed.
 */
package com.bytedance.ad.business.account.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ad.business.base.AppBaseFragment;
import com.bytedance.ad.crm.binding.EmailLoginBinding;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.utils.SystemUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;

/**
 * 邮箱密码登录
 */
public class LoginEmailFragment extends AppBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private EmailLoginBinding binding;
    /**
     * Host activity, cast in onCreate; a host that is not a LoginActivity makes the cast throw
     * ClassCastException.
     */
    private LoginActivity activity;

    /**
     * Latest text of the email input and of the second input, kept so that each change can report
     * both values together.
     */
    private String email;
    private String phone;

    /**
     * Non-null only while a picker is open; cleared on dismiss.
     */
    private AccountPopupWindow popup;
    /**
     * The same list object is handed to the popup, which removes deleted entries from it directly.
     */
    private List<AccountEntity> accounts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 527).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        activity = (LoginActivity) getActivity();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 533);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        binding = EmailLoginBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 531).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        binding.emailInput.setOnTextChangeListener(this::setEmail);
        binding.passwordInput.setOnTextChangeListener(this::setPhone);

        if (accounts != null && !accounts.isEmpty()) {
            showAccountHint(accounts);
        }
    }

    private void setEmail(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 528).isSupported) {
            return;
        }
        // Reports the new text together with the other field's last value, then stores it.
        activity.setAccountInput(text, phone);
        email = text;
    }

    private void setPhone(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 536).isSupported) {
            return;
        }
        activity.setAccountInput(email, text);
        phone = text;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 537).isSupported) {
            return;
        }
        super.onPause();
        // Closing an open picker here also runs onPopupDismissed, which restores the password
        // input and loading state.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    void setAccounts(List<AccountEntity> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 534).isSupported) {
            return;
        }
        this.accounts = accounts;

        // Before the view exists, only the list is stored and onViewCreated shows the hint later;
        // a null or empty list changes nothing on screen.
        if (binding != null) {
            if (accounts != null && !accounts.isEmpty()) {
                showAccountHint(accounts);
            }
        }
    }

    private void showAccountHint(List<AccountEntity> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 525).isSupported) {
            return;
        }
        // Prefills with the first saved account; both callers check that the list is non-empty.
        binding.emailInput.setInputText(accounts.get(0).email);
        binding.emailInput.setSelectAccountListener(this::onAccountSelectClick);
    }

    private void onAccountSelectClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 529).isSupported) {
            return;
        }
        hideKeyboardAndShowPopup();
    }

    private void hideKeyboardAndShowPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 526).isSupported) {
            return;
        }
        binding.emailInput.clearFocus();
        SystemUtils.hideSoftInputByToken(getContext(), binding.emailInput.getWindowToken());

        // wait for the keyboard to close before showing the popup
        if (activity.isKeyboardShowing()) {
            binding.emailInput.postDelayed(this::showAccountPopup, 300);
        } else {
            showAccountPopup();
        }
    }

    private void showAccountPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 538).isSupported) {
            return;
        }
        // INVISIBLE rather than GONE keeps the input's space, so the layout under the popup does
        // not shift; onPopupDismissed undoes this.
        binding.passwordInput.setVisibility(View.INVISIBLE);
        activity.setLoadingVisible(true);

        // The popup matches the input's measured width and highlights the text currently in it.
        int popupWidth = binding.emailInput.getMeasuredWidth();
        String selected = binding.emailInput.getInputText();
        popup = new AccountPopupWindow(getContext(), accounts, selected, AccountPopupWindow.TYPE_EMAIL, popupWidth);
        popup.setListener(new AccountPopupWindow.AccountSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAccountSelected(String account) {
                if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 523).isSupported) {
                    return;
                }
                binding.emailInput.setInputText(account);
            }

            @Override
            public void onAccountRemoved(AccountEntity accountEntity, String selected, boolean empty) {
                if (PatchProxy.proxy(new Object[]{accountEntity, selected, new Byte(empty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 524).isSupported) {
                    return;
                }
                if (empty) {
                    binding.emailInput.hideSelectAccount();
                }

                // Clears the input when nothing is left, or when the removed entry's phone equals
                // the current text; otherwise it shows the popup's new selection.
                if (accountEntity.phone != null && accountEntity.phone.equals(binding.emailInput.getInputText()) || empty) {
                    binding.emailInput.setInputText("");
                } else {
                    binding.emailInput.setInputText(selected);
                }

                // Passes the removed entry to the activity's onAccountSelected.
                activity.onAccountSelected(accountEntity);
            }
        });
        popup.show(binding.emailInput);
        popup.setOnDismissListener(this::onPopupDismissed);
    }

    private void onPopupDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 530).isSupported) {
            return;
        }
        binding.passwordInput.setVisibility(View.VISIBLE);
        activity.setLoadingVisible(false);
        // Dropping the reference means the next picker open builds a fresh window from the current
        // list.
        popup = null;
    }
}
