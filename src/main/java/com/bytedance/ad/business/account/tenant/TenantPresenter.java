/*
 * Sends the tenant-switch login request and turns its callbacks into view updates. The view gets
 * state 4 before the request, and onSuccess, onFailure and onError each reset state 4. onResponse
 * calls BdpProcessManager.killAllProcess, stores the returned user in the shared accountInfo and,
 * when inWhitelist is 1, makes that account current. onSuccess finishes login for a whitelisted
 * user and shows the notice otherwise.
 */
package com.bytedance.ad.business.account.tenant;

import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.network.AccountRequests;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.ad.widget.dialog.DialogUtils;
import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.bdp.appbase.process.BdpProcessManager;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.activity.BaseActivity;
import com.bytedance.mpaas.app.LaunchApplication;

public class TenantPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final TenantContract.TenantView view;
    private final BaseActivity activity;

    /**
     * Same object as TenantActivity's accountInfo; onResponse mutates it.
     */
    private final AccountEntity accountInfo;

    public TenantPresenter(BaseActivity activity, TenantContract.TenantView view, AccountEntity accountInfo) {
        this.view = view;
        this.activity = activity;
        this.accountInfo = accountInfo;
    }

    public void requestTenantSwitch(CRMUser.Tenant tenant) {

        if (PatchProxy.proxy(new Object[]{tenant}, this, changeQuickRedirect, false, 721).isSupported) {
            return;
        }

        // State 4 stays set until onSuccess, onFailure or onError resets it; onResponse leaves it
        // as is.
        view.onStateChanged(4);
        AccountRequests.loginCrmByClue(tenant.accountId, activity, CRMUser.class, new AccountRequests.ResponseCallback<CRMUser>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(BaseResponse<CRMUser> body) {
                if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 720).isSupported) {
                    return;
                }

                view.onStateReset(4);
                // Only inWhitelist == 1 counts as allowed; any other value shows the notice.
                if (body.data.inWhitelist == 1) {
                    view.onLoginFinished();
                } else {
                    view.showNotice();
                }
            }

            @Override
            public void onFailure(BaseResponse<CRMUser> body, String throwable) {
                if (PatchProxy.proxy(new Object[]{body, throwable}, this, changeQuickRedirect, false, 719).isSupported) {
                    return;
                }

                // Error code 3403 shows the dialog carried in body.data, and any other failure
                // shows body.msg as a toast; state 4 is reset after either.
                if ("3403".equals(body.errorCode)) {
                    // 弹窗展示
                    DialogUtils.CommonDialogHelper.show(body.data.dialog, activity);
                } else {
                    ToastUtils.showToast(activity, body.msg);
                }
                view.onStateReset(4);
            }

            @Override
            public void onResponse(BaseResponse<CRMUser> body) {
                if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 718).isSupported) {
                    return;
                }

                // 切换进程，将进程杀死
                BdpProcessManager.getInstance().killAllProcess(LaunchApplication.getContext());
                // Written even when the user is not whitelisted, so accountInfo always holds the
                // latest user; only a whitelisted user becomes the current account.
                accountInfo.currentCrmUser = body.data;
                if (body.data.inWhitelist == 1) {
                    AccountManager.getInstance().setCurrentAccount(accountInfo);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 717).isSupported) {
                    return;
                }

                // Only resets state 4; the user is shown nothing.
                view.onStateReset(4);
            }
        });
    }
}
