/*
 * Copies the launch intent's extras into a VerifyActivity's package-private fields. Each field
 * keeps its current value as the default when its extra is missing or the intent has no extras
 * bundle. Those fields must stay visible to this package, because this class writes them directly.
 */
package com.bytedance.ad.business.account.verify;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class VerifyActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // When PatchProxy reports the call as supported, inject returns early and every field
        // keeps its initial value.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 759).isSupported) {
            return;
        }
        this.serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        // obj must be a VerifyActivity, or this cast throws ClassCastException.
        VerifyActivity verifyActivity = (VerifyActivity) obj;
        Intent intent = verifyActivity.getIntent();
        // Without the extra, verifyType stays 0, so setupVerifyForm builds the phone-code form.
        verifyActivity.verifyType = intent.getIntExtra("verifyType", verifyActivity.verifyType);
        // Bundle.getString falls back to the current field value when the key is absent. So email
        // stays "" and loginTips stays null unless the caller supplies them.
        verifyActivity.email = verifyActivity.getIntent().getExtras() == null ? verifyActivity.email : verifyActivity.getIntent().getExtras().getString("email", verifyActivity.email);
        verifyActivity.telephone = verifyActivity.getIntent().getExtras() == null ? verifyActivity.telephone : verifyActivity.getIntent().getExtras().getString("telephone", verifyActivity.telephone);
        verifyActivity.mobileTicket = verifyActivity.getIntent().getExtras() == null ? verifyActivity.mobileTicket : verifyActivity.getIntent().getExtras().getString("mobileTicket", verifyActivity.mobileTicket);
        verifyActivity.loginTips = verifyActivity.getIntent().getExtras() == null ? verifyActivity.loginTips : verifyActivity.getIntent().getExtras().getString("loginTips", verifyActivity.loginTips);
    }
}
