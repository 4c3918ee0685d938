/*
 * Callbacks TenantPresenter uses to end a tenant switch: finish the login or show a notice.
 */
package com.bytedance.ad.business.account.tenant;

import com.bytedance.ad.business.base.StateListener;

public interface TenantContract {

    interface TenantView extends StateListener {
        void onLoginFinished();

        void showNotice();
    }

}
