/*
 * Pairs a login screen with its presenter. LoginView receives results and display requests: login
 * outcome, code delivery, countdown state, messages, saved accounts and dialogs. LoginPresenter
 * receives the user's actions, from password or account login to reset, registration, code sending
 * and loading saved accounts.
 */
package com.bytedance.ad.business.account.login;

import com.bytedance.ad.account.entity.CommonDialogEntity;
import com.bytedance.ad.business.base.StateListener;
import com.bytedance.ad.db.entity.AccountEntity;

import java.util.List;

public interface LoginContract {
    /**
     * Also extends StateListener, so one view object receives generic state updates as well.
     */
    interface LoginView extends StateListener {
        void onLoginResult(boolean success, AccountEntity responseData);

        void onCodeSent(String type, String errorMsg);

        void onLoginSuccess();

        void setCountingDown(boolean countingDown);

        void showMessage(String message);

        void showAccounts(List<AccountEntity> accounts);

        void fillAccount(AccountEntity account);

        void showDialog(CommonDialogEntity dialog);
    }

    interface LoginPresenter {
        void loginWithAccount(AccountEntity accountEntity);

        void login(String account, String password, String type);

        void resetPassword(String phone, String verifyCode, String password);

        void register(String type, String value, String code);

        void sendCode(String phoneNumber);

        void loadAccounts();

        void dispose();
    }
}
