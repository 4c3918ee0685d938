/*
 * Performs the two network requests for the change-phone screen and reports back to its view. Each
 * request first calls onStateChanged(4), and the callbacks that end the flow call onStateReset(4).
 * A successful number change does not finish at once: it starts refreshCrmUser, which reloads the
 * CRM user for the current account and stores it before the view hears of success. Failures show
 * the server message; errors only reset the state.
 */
package com.bytedance.ad.business.account.updatephone;

import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.network.AccountRequests;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.ad.widget.toast.ToastUtils;

public class UpdatePhonePresenter implements UpdatePhoneContract.Presenter {
    private final UpdatePhoneContract.View2 view;
    private final AppBaseActivity activity;
    public UpdatePhonePresenter(AppBaseActivity activity, UpdatePhoneContract.View2 view) {
        this.view = view;
        this.activity = activity;
    }
    @Override
    public void updatePhone(final String phoneNumber, String code) {
        view.onStateChanged(4);
        // The code comes before the phone number in this call's arguments.
        AccountRequests.updatePhoneNumber2(code, phoneNumber, activity, new AccountRequests.ResponseCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                // The state set above stays in place until one of refreshCrmUser's callbacks
                // resets it.
                refreshCrmUser(phoneNumber);
            }

            @Override
            public void onFailure(BaseResponse<Object> response, String message) {
                // Unlike onError, a failure also shows the message from the response.
                view.onStateReset(4);
                ToastUtils.showToast(activity, message);
            }

            @Override
            public void onError(Throwable t) {
                view.onStateReset(4);
            }
        });
    }

    @Override
    public void sendVerifyCode(String phoneNumber) {
        view.onStateChanged(4);
        AccountRequests.sendPhoneVerifyCode2(phoneNumber, activity, new AccountRequests.ResponseCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                view.onStateReset(4);
                // Starting the countdown only after a confirmed send keeps the timer tied to a
                // real code.
                view.setCountingDown(true);
            }

            @Override
            public void onFailure(BaseResponse<Object> response, String message) {
                view.onStateReset(4);
                // Stopping the countdown after a failed send lets the user try again right away.
                view.setCountingDown(false);
                ToastUtils.showToast(activity, message);
            }

            @Override
            public void onError(Throwable t) {
                view.onStateReset(4);
                view.setCountingDown(false);
            }
        });
    }

    private void refreshCrmUser(final String phoneNumber) {
        // The reload uses the accountID of the CRM user currently held by AccountManager.
        AccountRequests.loginCrmByClue(AccountManager.getInstance().getCrmUser().accountID, activity, CRMUser.class, new AccountRequests.ResponseCallback<CRMUser>() {
            @Override
            public void onResponse(BaseResponse<CRMUser> response) {
                // Replaces the current account's CRM user with the response data and saves the
                // account back through setCurrentAccount.
                AccountEntity entity = AccountManager.getInstance().getCurrentAccount(); entity.currentCrmUser = response.data;
                AccountManager.getInstance().setCurrentAccount(entity);
            }

            @Override
            public void onSuccess(BaseResponse<CRMUser> response) {
                view.onStateReset(4);
                // onPhoneUpdated closes the screen, so this is the last call on the success path.
                view.onPhoneUpdated(phoneNumber);
            }

            @Override
            public void onFailure(BaseResponse<CRMUser> response, String message) {
                view.onStateReset(4);
                ToastUtils.showToast(activity, message);
            }

            @Override
            public void onError(Throwable t) {
                view.onStateReset(4);
            }
        });
    }
}
