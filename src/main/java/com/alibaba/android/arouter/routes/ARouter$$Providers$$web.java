package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.bytedance.ad.thirdpart.router.JsonSerializationService;

import java.util.Map;

/**
 * Services found by type: ARouter.navigation(SerializationService.class) gives the app's JSON
 * serialization service.
 */
public class ARouter$$Providers$$web implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, "/router/json", "router", null, -1, Integer.MIN_VALUE));
    }
}
