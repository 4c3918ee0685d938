package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bytedance.ad.thirdpart.router.JsonSerializationService;

import java.util.Map;

/**
 * Routes of group "router": the JSON serialization service the pages' @Autowired object fields
 * are filled with.
 */
public class ARouter$$Group$$router implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/router/json", RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, "/router/json", "router", null, -1, Integer.MIN_VALUE));
    }
}
