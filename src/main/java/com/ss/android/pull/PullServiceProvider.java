/*
 * Implements PullExternalService by forwarding each call to objects reached through b.f(), holding
 * no state of its own. The two lifecycle calls go to the object from a(), and the seven boolean
 * queries go to the object from c(), whose answers are returned unchanged.
 */
package com.ss.android.pull;

import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.android.service.manager.pull.PullExternalService;
import com.ss.android.pull.support.b;

public class PullServiceProvider implements PullExternalService {
    @Override
    public void initOnApplication() {
        b.f().a().a();
    }

    @Override
    public void start(PullConfiguration configuration) {
        // The configuration is passed on as given, with no check here.
        b.f().a().a(configuration);
    }

    @Override
    public boolean isUseNewApi() {
        return b.f().c().a();
    }

    @Override
    public boolean isUseNewApi(int pushScene) {
        // This overload calls b(), not the a() used by the no-argument form.
        return b.f().c().b(pushScene);
    }

    @Override
    public boolean isNeedRequestOldComposeApi(int pushScene) {
        return b.f().c().c(pushScene);
    }

    @Override
    public boolean isUseNewOnlineRedBadgeApi() {
        return b.f().c().f();
    }

    @Override
    public boolean isUseNewOnlineLocalPushApi() {
        return b.f().c().g();
    }

    @Override
    public boolean isUseNewAllianceRedBadgeApi() {
        return b.f().c().h();
    }

    @Override
    public boolean isUseNewAllianceLocalPushApi() {
        return b.f().c().i();
    }
}
