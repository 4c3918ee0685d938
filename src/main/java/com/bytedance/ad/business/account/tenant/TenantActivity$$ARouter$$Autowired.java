/*
 * Fills TenantActivity's routed fields from its launch intent when ARouter calls inject with the
 * activity: the account is parsed from a string extra through ARouter's SerializationService, and
 * the two flags are read as booleans.
 */
package com.bytedance.ad.business.account.tenant;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class TenantActivity$$ARouter$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {

        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 696).isSupported) {
            return;
        }

        // Looked up on every inject; when no SerializationService is registered, accountInfo stays
        // untouched and only logError is called.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TenantActivity substitute = (TenantActivity)target;
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass carries the generic type AccountEntity to
            // parseObject.
            substitute.accountInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("account_info"), new TypeWrapper<AccountEntity>(){}.getType());
        } else {
            logError("ARouter::","You want automatic inject the field \'accountInfo\' in class \'TenantActivity\' , then you should implement \'SerializationService\' to support object auto inject!");
        }

        // Passing the current field as the default keeps its value when the extra is missing.
        substitute.fromLogin = substitute.getIntent().getBooleanExtra("from_login", substitute.fromLogin);
        substitute.shouldNotifyHomePage = substitute.getIntent().getBooleanExtra("should_notify_home_page", substitute.shouldNotifyHomePage);
    }

    // Stubbed error log: the message is discarded
    public static int logError(String tag, String message) {
        return 0;
    }
}
