/*
 * Gives static access to the account service and three objects it exposes, returning null for each
 * when the service cannot be found.
 */
package com.ss.android;

import com.bytedance.services.account.api.IAccountDependManager;
import com.bytedance.services.account.api.IAccountMonitorUtil;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.account.api.SpipeDataService;
import com.ss.android.module.manager.ModuleManager;

public class ServiceOwner {

    private static IAccountService iAccountService;

    public static IAccountService accountService() {
        // The lookup result is kept only once it is non-null, so a missing service is looked up
        // again on every call.
        if (iAccountService == null) {
            iAccountService = ModuleManager.getModuleOrNull(IAccountService.class);
        }
        return iAccountService;
    }

    public static IAccountMonitorUtil getAccountMonitorUtil() {
        return accountService() != null ? accountService().getAccountMonitorUtil() : null;
    }

    public static IAccountDependManager getAccountDependManager() {
        return accountService() != null ? accountService().getAccountDependManager() : null;
    }

    public static SpipeDataService getSpipeDataService() {
        return accountService() != null ? accountService().getSpipeData() : null;
    }

}
