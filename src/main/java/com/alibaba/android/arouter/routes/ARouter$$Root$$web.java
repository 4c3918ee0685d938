package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the router's own services (group "router"), beside the app's root; ARouter loads
 * every ARouter$$Root$$ class of this package.
 */
public class ARouter$$Root$$web implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("router", ARouter$$Group$$router.class);
    }
}
