package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bytedance.ad.business.guide.GuideActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "launch": the first-run guide. Params name the extras its @Autowired fields read
 * (0 boolean, 11 object).
 */
public class ARouter$$Group$$launch implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> guideParams = new HashMap<>();
        guideParams.put("need_login", 0);
        guideParams.put("account_info", 11);
        atlas.put("/launch/guidance", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/launch/guidance", "launch",
                guideParams, -1, Integer.MIN_VALUE));
    }
}
